/*
 * Holds one accident event's details: the time, coordinates and address as strings, plus a list of
 * AccidentRecordDetailPhoto entries. Fields are public, and the accessors only read or write them.
 */
package com.branefen.libaccount.http.entity.accident;

import java.util.ArrayList;

public class AccidentRecordDetail {

    //事故时间
    public String eventDate;

    //事故纬度
    public String eventLat;

    //事故经度
    public String eventLng;

    //事故地理位置
    public String eventAddress;

    //照片列表
    public ArrayList<AccidentRecordDetailPhoto> mediaList;

    public String getEventAddress() {
        return eventAddress;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventLat() {
        return eventLat;
    }

    public String getEventLng() {
        return eventLng;
    }

    /**
     * The accessor pair is named MeidaList while the field is mediaList, so bean-style tools see a
     * property called meidaList; it returns the stored list itself, so caller changes alter this
     * object, and null when none was set.
     */
    public ArrayList<AccidentRecordDetailPhoto> getMeidaList() {
        return mediaList;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventLat(String eventLat) {
        this.eventLat = eventLat;
    }

    public void setEventLng(String eventLng) {
        this.eventLng = eventLng;
    }

    public void setMeidaList(ArrayList<AccidentRecordDetailPhoto> mediaList) {
        this.mediaList = mediaList;
    }
}
