/*
 * Read-only pair of strings, code and memo; both stay null when absent.
 */
package com.branefen.didicarbaby.entity;

/**
 * One configured condition text, found by its code.
 */
public class CarCofigItem {
    private String code;
    private String memo;

    public String getCode() {
        return code;
    }

    public String getMemo() {
        return memo;
    }
}
