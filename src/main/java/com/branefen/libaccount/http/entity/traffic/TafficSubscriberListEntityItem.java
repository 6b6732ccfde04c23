/*
 * Describes one subscription entry: an account, and start and end points each given by city, name,
 * and a latitude and longitude held as text. It also carries an alarm time split into hour and
 * minute, plus assorted flags and URLs, each with a getter and setter. It implements Serializable,
 * and every field is a String, Integer or int, so the whole object can pass through Java object
 * serialization. The result wrappers in this package hold either one of these or a list of them.
 */
package com.branefen.libaccount.http.entity.traffic;

import java.io.Serializable;

public class TafficSubscriberListEntityItem implements Serializable{

    /**
     * Java serialization compares this value when reading, so changing it makes previously
     * serialized instances fail with InvalidClassException. It is public, so both
     * getSerialversionuid and direct access see it.
     */
    public static final long serialVersionUID = 1L;
    public String accountId;
    public String alarmCycle;
    /**
     * Hour and minute are stored separately as ints starting at 0, so an unset alarm reads as 0
     * and 0, and the setters accept any int without range checks.
     */
    public int alarmTimeHour = 0;
    public int alarmTimeMinute = 0;
    public int allTime = 0;
    /**
     * Boxed but initialised to 0, so it is non-null by default; only an explicit
     * setAutoRemind(null) makes it null, after which unboxing to int would throw
     * NullPointerException.
     */
    public Integer autoRemind = 0;
    /**
     * The end point mirrors the start fields below; its coordinates are text, so numeric use needs
     * parsing and null handling.
     */
    public String endCity;
    public String endGpsLat;
    public String endGpsLon;
    public String endName;
    /**
     * Unlike the other Integer fields, id has no initialiser and stays null until set.
     */
    public Integer id;
    public Integer isCanDelete = 0;
    public int isView = 0;
    public String mapViewUrl;
    public String poiUrl;
    public String remark;
    public String startCity;
    public String startGpsLat;
    public String startGpsLon;
    public String startName;


    public String getAccountId() {
        return accountId;
    }

    public String getAlarmCycle() {
        return alarmCycle;
    }

    public int getAlarmTimeHour() {
        return alarmTimeHour;
    }

    public int getAlarmTimeMinute() {
        return alarmTimeMinute;
    }

    public int getAllTime() {
        return allTime;
    }

    public Integer getAutoRemind() {
        return autoRemind;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getEndGpsLat() {
        return endGpsLat;
    }

    public String getEndGpsLon() {
        return endGpsLon;
    }

    public String getEndName() {
        return endName;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsCanDelete() {
        return isCanDelete;
    }

    public int getIsView() {
        return isView;
    }

    public String getMapViewUrl() {
        return mapViewUrl;
    }

    public String getPoiUrl() {
        return poiUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getStartGpsLat() {
        return startGpsLat;
    }

    public String getStartGpsLon() {
        return startGpsLon;
    }

    public String getStartName() {
        return startName;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAlarmCycle(String alarmCycle) {
        this.alarmCycle = alarmCycle;
    }

    public void setAlarmTimeHour(int alarmTimeHour) {
        this.alarmTimeHour = alarmTimeHour;
    }

    public void setAlarmTimeMinute(int alarmTimeMinute) {
        this.alarmTimeMinute = alarmTimeMinute;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public void setAutoRemind(Integer autoRemind) {
        this.autoRemind = autoRemind;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setEndGpsLat(String endGpsLat) {
        this.endGpsLat = endGpsLat;
    }

    public void setEndGpsLon(String endGpsLon) {
        this.endGpsLon = endGpsLon;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsCanDelete(Integer isCanDelete) {
        this.isCanDelete = isCanDelete;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }

    public void setMapViewUrl(String mapViewUrl) {
        this.mapViewUrl = mapViewUrl;
    }

    public void setPoiUrl(String poiUrl) {
        this.poiUrl = poiUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setStartGpsLat(String startGpsLat) {
        this.startGpsLat = startGpsLat;
    }

    public void setStartGpsLon(String startGpsLon) {
        this.startGpsLon = startGpsLon;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
