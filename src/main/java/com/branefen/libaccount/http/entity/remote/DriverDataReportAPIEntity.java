/*
 * Holds one boolean result on top of what CommonEntity carries, read and written through a plain
 * getter and setter.
 */
package com.branefen.libaccount.http.entity.remote;

import com.branefen.libaccount.http.entity.CommonEntity;

public class DriverDataReportAPIEntity extends CommonEntity {

    public boolean result;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
