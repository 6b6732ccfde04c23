/*
 * Mutable pair of strings, name and district, that callers can fill through setters as well as
 * read.
 */
package com.branefen.didicarbaby.entity;

/**
 * One place found by a search: its name and district.
 */
public class CarNavigationSearchResultEntity {
    private String name;
    private String district;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
