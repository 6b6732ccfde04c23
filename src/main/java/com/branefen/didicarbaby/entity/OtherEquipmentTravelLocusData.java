/*
 * One track point with two coordinate pairs as doubles, lat/lng and gLat/gLng, plus altitude,
 * speed and GPS time as Strings, all read-only.
 */
package com.branefen.didicarbaby.entity;

/**
 * One GPS point of a trip recorded by another device.
 */
public class OtherEquipmentTravelLocusData {
    private double lat;
    private double lng;
    private double gLat;
    private double gLng;
    private String alt;
    private String speed;
    private String gpsTime;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * The getter keeps the field's lower-case g, getgLat and getgLng rather than getGLat, so
     * callers and any name-based mapping must use that spelling.
     */
    public double getgLat() {
        return gLat;
    }

    public double getgLng() {
        return gLng;
    }

    public String getAlt() {
        return alt;
    }

    public String getSpeed() {
        return speed;
    }

    public String getGpsTime() {
        return gpsTime;
    }
}
