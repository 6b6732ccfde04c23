/*
 * Exposes the points total read-only as a String, so callers must parse it before doing
 * arithmetic.
 */
package com.branefen.didicarbaby.entity;

/**
 * Answer holding the account's total points.
 */
public class MineIntegralEntity extends EntityObject {
    private String totalJiFen;

    public String getTotalJiFen() {
        return totalJiFen;
    }
}
