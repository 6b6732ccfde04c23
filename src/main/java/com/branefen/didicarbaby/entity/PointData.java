/*
 * Pairs a month label with its points value, both kept as Strings with no setters or parsing.
 */
package com.branefen.didicarbaby.entity;

/**
 * Points earned in one month.
 */
public class PointData {
    private String month;
    private String jifen;

    public String getMonth() {
        return month;
    }

    public String getJifen() {
        return jifen;
    }
}
