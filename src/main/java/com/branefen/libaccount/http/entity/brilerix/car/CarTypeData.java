/*
 * Holds one car type record as five strings, linked to its series through seriesId, and implements
 * Serializable so it can go through Java object serialization.
 */
package com.branefen.libaccount.http.entity.brilerix.car;

import java.io.Serializable;

/**
 * Car type data
 */
public class CarTypeData implements Serializable {
    /**
     * Serialization checks this number on read, so changing it stops earlier serialized
     * CarTypeData objects from loading.
     */
    public static final long serialVersionUID = 42L;
    public String id;// 车型ID
    public String name;// 车型名称
    public String seriesId;// 车系ID
    public String displacement;// 排量
    public String identifyingPhoto;

    /**
     * All five values are taken as given, with nothing parsed or validated, so displacement stays
     * whatever text the caller passed.
     */
    public CarTypeData(String id, String name, String seriesId, String displacement, String identifyingPhoto) {
        this.id = id;
        this.name = name;
        this.seriesId = seriesId;
        this.displacement = displacement;
        this.identifyingPhoto = identifyingPhoto;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getId() {
        return id;
    }


    public String getIdentifyingPhoto() {
        return identifyingPhoto;
    }

    public String getName() {
        return name;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setIdentifyingPhoto(String identifyingPhoto) {
        this.identifyingPhoto = identifyingPhoto;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }
}
