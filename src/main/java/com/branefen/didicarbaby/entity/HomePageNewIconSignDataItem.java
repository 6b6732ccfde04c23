/*
 * Pairs an int function code with an int status. Both default to 0 when unset, and nothing here
 * checks which values are allowed.
 */
package com.branefen.didicarbaby.entity;

public class HomePageNewIconSignDataItem{
    /**
     * 功能状态Code
     */
    private int functionCode;
    /**
     *  功能状态
     */
    private int status;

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
