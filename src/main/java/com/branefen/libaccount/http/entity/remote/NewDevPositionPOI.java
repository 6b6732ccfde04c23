package com.branefen.libaccount.http.entity.remote;

public class NewDevPositionPOI {

    /**
     * Each coordinate is a boxed Double, so it can be null when absent. Reading one into a
     * primitive, for example double x = poi.getBLat(), then throws NullPointerException.
     */
    public Double bLat;
    public Double bLng;
    public Double gLat;
    public Double gLng;
    public Double lat;
    public Double lng;

    /**
     * The accessors capitalise the letter after get (getBLat), whereas MediaGpsRecordPageGps uses
     * getbLat for a field of the same name.
     */
    public Double getBLat() {
        return bLat;
    }

    public Double getBLng() {
        return bLng;
    }

    public Double getGLat() {
        return gLat;
    }

    public Double getGLng() {
        return gLng;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setBLat(Double bLat) {
        this.bLat = bLat;
    }

    public void setBLng(Double bLng) {
        this.bLng = bLng;
    }

    public void setGLat(Double gLat) {
        this.gLat = gLat;
    }

    public void setGLng(Double gLng) {
        this.gLng = gLng;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
