/*
 * Read-only pair of strings, code and value; both stay null when the reply omits them.
 */
package com.branefen.didicarbaby.entity;

/**
 * One driving tip, found by its code.
 */
public class Configuration {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
