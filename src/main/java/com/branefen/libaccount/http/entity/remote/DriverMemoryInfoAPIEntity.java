package com.branefen.libaccount.http.entity.remote;

import com.branefen.libaccount.http.entity.CommonEntity;

public class DriverMemoryInfoAPIEntity extends CommonEntity {

    /**
     * These are Double rather than double, so each figure stays null until set. Unboxing a null
     * one into a primitive, as in double d = e.getTotalMemory(), throws NullPointerException.
     */
    public Double surplusMemory;  //剩余内存
    public Double totalMemory;   //总内存
    public Double usedMemory;     //已用内存

    public Double getSurplusMemory() {
        return surplusMemory;
    }

    public Double getTotalMemory() {
        return totalMemory;
    }

    public Double getUsedMemory() {
        return usedMemory;
    }

    public void setSurplusMemory(Double surplusMemory) {
        this.surplusMemory = surplusMemory;
    }

    public void setTotalMemory(Double totalMemory) {
        this.totalMemory = totalMemory;
    }

    public void setUsedMemory(Double usedMemory) {
        this.usedMemory = usedMemory;
    }
}
