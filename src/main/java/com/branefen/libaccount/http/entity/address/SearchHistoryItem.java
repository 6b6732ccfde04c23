/*
 * Plain holder with public fields and accessors. It is not Serializable, and lat and log read 0.0
 * until they are set.
 */
package com.branefen.libaccount.http.entity.address;

/**
 * One place of the route search history kept in the local database; log is the longitude.
 */
public class SearchHistoryItem {
    /**
     * name and city are kept as text exactly as stored; the item carries no id of its own.
     */
    public String name;
    public String city;
    public double lat;
    public double log;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLog() {
        return log;
    }

    public void setLog(double log) {
        this.log = log;
    }
}
