/*
 * Holds one point of a recorded track: several time stamps, two pairs of double coordinates and a
 * few readings, all stored as given with no conversion between them.
 */
package com.branefen.libaccount.http.entity.brilerix.track;

public class OBDTravelLocusData {

    /**
     * accessTime, gpsTime, receiveTime and storageTime are kept as Strings; nothing parses them or
     * checks their order.
     */
    public String accessTime;// 上传时间
    public String altitude; //海拔高程
    public String gpsTime;//gps时间
    /**
     * lattitude/longitude and maplat/maplon are independent doubles; setting one pair does not
     * update the other. Unset coordinates read as 0.0, which is itself a valid position, so a
     * missing value cannot be detected from the number alone.
     */
    public double lattitude; //纬度
    public double longitude; //经度
    public double maplat;
    public double maplon;
    public String receiveTime;
    public String sn;
    /**
     * speed, like altitude, is a String rather than a number, so callers must parse it and handle
     * null.
     */
    public String speed; //速度
    public String storageTime;//存储时间
    public String type; //点类型

    public String getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(String accessTime) {
        this.accessTime = accessTime;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public double getLattitude() {
        return lattitude;
    }

    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getMaplat() {
        return maplat;
    }

    public void setMaplat(double maplat) {
        this.maplat = maplat;
    }

    public double getMaplon() {
        return maplon;
    }

    public void setMaplon(double maplon) {
        this.maplon = maplon;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(String storageTime) {
        this.storageTime = storageTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
