package com.branefen.libaccount.http.entity.remote;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it and makes data serialized earlier fail to deserialize with
 * InvalidClassException.
 */
public class MediaGpsRecordPageDetail implements Serializable{

    public String beginAddress;
    /**
     * All times are kept as strings and nothing here parses them, so their format is whatever the
     * source supplies.
     */
    public String beginTime ;
    public String endAddress;
    public String endTime;
    /**
     * Serializing the record writes every element of this list too. A null list, or null elements
     * in it, is written as null rather than failing.
     */
    public ArrayList<MediaGpsRecordPageGps> gpsList;
    public int id;
    /**
     * mileage and totalTime are primitives, so when unset they read 0.0 and 0 rather than null,
     * and a real zero looks the same as a missing value.
     */
    public double mileage;
    public String overSpeedNo;
    public int totalTime;
    /**
     * Kept apart from beginTime and endTime; the code gives no relation between the two pairs.
     * Their accessors sit at the end of the class, after the other setters.
     */
    public String gpsBeginTime;
    public String gpsEndTime;

    public String getBeginAddress() {
        return beginAddress;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndTime() {
        return endTime;
    }

    public ArrayList<MediaGpsRecordPageGps> getGpsList() {
        return gpsList;
    }

    public int getId() {
        return id;
    }

    public double getMileage() {
        return mileage;
    }

    public String getOverSpeedNo() {
        return overSpeedNo;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGpsList(ArrayList<MediaGpsRecordPageGps> gpsList) {
        this.gpsList = gpsList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setOverSpeedNo(String overSpeedNo) {
        this.overSpeedNo = overSpeedNo;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getGpsBeginTime() {
        return gpsBeginTime;
    }

    public void setGpsBeginTime(String gpsBeginTime) {
        this.gpsBeginTime = gpsBeginTime;
    }

    public String getGpsEndTime() {
        return gpsEndTime;
    }

    public void setGpsEndTime(String gpsEndTime) {
        this.gpsEndTime = gpsEndTime;
    }
}
