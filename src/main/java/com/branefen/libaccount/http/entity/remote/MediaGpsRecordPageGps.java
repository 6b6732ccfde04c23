package com.branefen.libaccount.http.entity.remote;

import java.io.Serializable;

/**
 * Must stay Serializable because MediaGpsRecordPageDetail, itself Serializable, holds a list of
 * these.
 */
public class MediaGpsRecordPageGps implements Serializable{

    public double bLat;
    public double bLng;

    public double getbLat() {
        return bLat;
    }

    public double getbLng() {
        return bLng;
    }

    public void setbLat(double bLat) {
        this.bLat = bLat;
    }

    public void setbLng(double bLng) {
        this.bLng = bLng;
    }
}
