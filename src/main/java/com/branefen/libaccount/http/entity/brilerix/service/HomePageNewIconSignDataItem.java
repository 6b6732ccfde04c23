/*
 * Pairs a functionCode with a status int; both default to 0 and are stored without range checks,
 * so any int is accepted.
 */
package com.branefen.libaccount.http.entity.brilerix.service;

public class HomePageNewIconSignDataItem {

    public int functionCode;
    public int status;

    public int getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(int functionCode) {
        this.functionCode = functionCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
