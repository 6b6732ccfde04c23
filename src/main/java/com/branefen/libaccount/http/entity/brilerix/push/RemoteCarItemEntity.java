/*
 * Plain holder for one remote car photo: its image address, time, place name and coordinates, all
 * kept as Strings.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

/**
 * One remote photo of the car with the place it was taken.
 */
public class RemoteCarItemEntity {
    public String pictureUrl;
    /**
     * imgTime is a String here, unlike the long milliseconds of the dashcam photo item, so the
     * caller shows or parses it as text.
     */
    public String imgTime;
    public String location;
    /**
     * longitude is declared before latitude; both stay text and are null when the reply leaves
     * them out.
     */
    public String longitude;
    public String latitude;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getImgTime() {
        return imgTime;
    }

    public void setImgTime(String imgTime) {
        this.imgTime = imgTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
