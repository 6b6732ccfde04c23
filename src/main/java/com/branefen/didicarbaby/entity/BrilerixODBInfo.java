/*
 * Serializable holder of a box's sn and userId, also nested in BrilerixODBEntity and CarInfo; both
 * fields are read-only.
 */
package com.branefen.didicarbaby.entity;

import java.io.Serializable;

/**
 * One OBD box: its serial number and its user id.
 */
public class BrilerixODBInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sn;
    private String userId;

    public String getSn() {
        return sn;
    }

    public String getUserId() {
        return userId;
    }
}
