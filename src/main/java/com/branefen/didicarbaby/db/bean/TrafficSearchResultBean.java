/*
 * Plain holder for one place in the traffic search history: name, district, city, coordinates and
 * uid. The boxed Long and Double fields can be null, so a row with a missing value has no made-up
 * number.
 */
package com.branefen.didicarbaby.db.bean;

/**
 * One place of the traffic search history, stored by TrafficSearchResultBeanDao in
 * TRAFFIC_SEARCH_RESULT_BEAN. id is null until the row is inserted.
 */
public class TrafficSearchResultBean {

    private Long id;
    private String name;
    private String district;
    private String city;
    /**
     * Boxed so that a missing coordinate stays null rather than 0, which would be a real position.
     */
    private Double latitude;
    private Double longitude;
    private String uid;

    /**
     * Argument order follows the fields, starting with id, which may be null.
     */
    public TrafficSearchResultBean(Long id, String name, String district, String city,
            Double latitude, Double longitude, String uid) {
        this.id = id;
        this.name = name;
        this.district = district;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.uid = uid;
    }

    /**
     * Builds an empty bean that is filled through the setters.
     */
    public TrafficSearchResultBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return this.district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
