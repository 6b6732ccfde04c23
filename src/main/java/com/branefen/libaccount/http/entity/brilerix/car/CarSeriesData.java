/*
 * Holds one car series record as five strings, linked to its brand through brandId, and implements
 * Serializable for Java object serialization.
 */
package com.branefen.libaccount.http.entity.brilerix.car;

import java.io.Serializable;

/**
 * Car series
 */
public class CarSeriesData implements Serializable {
    /**
     * Java serialization checks this number when reading, so a changed value makes older
     * serialized CarSeriesData instances unreadable.
     */
    public static final long serialVersionUID = 41L;
    public String csid;// Series ID
    public String brandId;// Brand ID
    public String carseries;// Series name
    public String carType;// Vehicle level
    public String seriesLetter;// Series name initials

    /**
     * Arguments are stored in the order given with no checks, so swapping two of these same-typed
     * strings compiles but mislabels the record.
     */
    public CarSeriesData(String csid, String brandId, String carseries, String carType, String seriesLetter) {
        this.csid = csid;
        this.brandId = brandId;
        this.carseries = carseries;
        this.carType = carType;
        this.seriesLetter = seriesLetter;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarseries() {
        return carseries;
    }

    public String getCsid() {
        return csid;
    }

    public String getSeriesLetter() {
        return seriesLetter;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarseries(String carseries) {
        this.carseries = carseries;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public void setSeriesLetter(String seriesLetter) {
        this.seriesLetter = seriesLetter;
    }
}
