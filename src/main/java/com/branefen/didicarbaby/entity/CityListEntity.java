/*
 * Mutable holder of one city name, which callers can set as well as read.
 */
package com.branefen.didicarbaby.entity;

/**
 * One city of the city index.
 */
public class CityListEntity {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
