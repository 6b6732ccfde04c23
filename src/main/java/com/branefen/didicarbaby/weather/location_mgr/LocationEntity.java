/*
 * Plain holder of one fix. Until they are set, the coordinates read 0.0 and city reads null, so an
 * unset position looks the same as one at 0,0.
 */
package com.branefen.didicarbaby.weather.location_mgr;

/**
 * The last position fix kept by LocationMgr: coordinates and the city name.
 */
public class LocationEntity {

    private double lat;
    private double lng;
    private String city;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
