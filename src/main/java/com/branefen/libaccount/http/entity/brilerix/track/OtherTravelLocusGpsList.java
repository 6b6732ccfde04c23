/*
 * Holds one track point with three independent coordinate pairs and several String readings. Only
 * setAlt changes its input, turning null into "0"; every other setter stores its argument
 * unchanged.
 */
package com.branefen.libaccount.http.entity.brilerix.track;

public class OtherTravelLocusGpsList {

    /**
     * lat/lng, gLat/gLng and bLat/bLng are separate doubles; none is computed from another, and
     * each reads 0.0 when unset.
     */
    public double lat;//纬度

    public double lng;//经度

    public String gpsTime; //gps时间

    public String alt;//海拔高程

    public String dir; //方向

    public String speed;//速度

    public String storeTime; //存储时间

    public double gLat;//谷歌纬度

    public double gLng;//谷歌经度

    public double bLat;//百度纬度

    public double bLng;//百度经度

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

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        // A null altitude is stored as "0", so getAlt returns text a caller can parse. An empty
        // string is not null and is kept as empty. Writing the public alt field directly skips
        // this step.
        if(alt == null){
            this.alt = "0";
        }else{
            this.alt = alt;
        }

    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getStoreTime() {
        return storeTime;
    }

    public void setStoreTime(String storeTime) {
        this.storeTime = storeTime;
    }

    public double getgLat() {
        return gLat;
    }

    public void setgLat(double gLat) {
        this.gLat = gLat;
    }

    public double getgLng() {
        return gLng;
    }

    public void setgLng(double gLng) {
        this.gLng = gLng;
    }

    public double getbLat() {
        return bLat;
    }

    public void setbLat(double bLat) {
        this.bLat = bLat;
    }

    public double getbLng() {
        return bLng;
    }

    public void setbLng(double bLng) {
        this.bLng = bLng;
    }
}
