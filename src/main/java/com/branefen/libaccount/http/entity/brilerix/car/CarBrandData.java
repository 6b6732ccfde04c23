/*
 * Holds one car brand record as five text values plus a boolean flag, set through the constructor
 * or through the public fields and accessors. It implements Serializable, so instances can go
 * through Java object serialization.
 */
package com.branefen.libaccount.http.entity.brilerix.car;

import java.io.Serializable;

/**
 * Car brand data entity
 */
public class CarBrandData implements Serializable {
    /**
     * Java serialization compares this number when reading a stored instance, so changing it makes
     * earlier serialized CarBrandData objects fail to load.
     */
    public static final long serialVersionUID = 40L;
    public String bid;//Brand ID
    public String brand;//brand name
    public String braCountry;//Country of origin
    public String identifyingPhoto;
    public String braLetter;
    /**
     * The constructor does not set this field and it has no accessor, so it starts false and
     * changes only by direct field writes.
     */
    public boolean flag;

    /**
     * This is the only constructor, so callers must supply all five strings; none is checked, so
     * any may be null.
     */
    public CarBrandData(String bid, String brand, String braCountry, String identifyingPhoto, String braLetter) {
        this.bid = bid;
        this.brand = brand;
        this.braCountry = braCountry;
        this.identifyingPhoto = identifyingPhoto;
        this.braLetter = braLetter;
    }

    public String getBid() {
        return bid;
    }

    public String getBraCountry() {
        return braCountry;
    }

    public String getBraLetter() {
        return braLetter;
    }

    public String getBrand() {
        return brand;
    }


    public String getIdentifyingPhoto() {
        return identifyingPhoto;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setBraCountry(String braCountry) {
        this.braCountry = braCountry;
    }

    public void setBraLetter(String braLetter) {
        this.braLetter = braLetter;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }


    public void setIdentifyingPhoto(String identifyingPhoto) {
        this.identifyingPhoto = identifyingPhoto;
    }
}
