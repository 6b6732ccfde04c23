/*
 * Serializable pair of strings, faultName and faultType; unlike CheckCarEntity.ErroCar, it carries
 * a type instead of a fault code.
 */
package com.branefen.didicarbaby.entity;

import java.io.Serializable;

/**
 * One fault found by a car check.
 */
public class CheckListData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String faultName;
    private String faultType;

    public String getFaultName() {
        return faultName;
    }

    public String getFaultType() {
        return faultType;
    }
}
