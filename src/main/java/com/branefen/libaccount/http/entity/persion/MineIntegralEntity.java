/*
 * Adds totalJiFen to CommonEntity.
 */
package com.branefen.libaccount.http.entity.persion;

import com.branefen.libaccount.http.entity.CommonEntity;

public class MineIntegralEntity extends CommonEntity{
    /**
     * Kept as a String, so numeric use needs parsing, which can fail on empty or non-numeric text.
     */
    public String totalJiFen;

    public String getTotalJiFen() {
        return totalJiFen;
    }

    public void setTotalJiFen(String totalJiFen) {
        this.totalJiFen = totalJiFen;
    }
}
