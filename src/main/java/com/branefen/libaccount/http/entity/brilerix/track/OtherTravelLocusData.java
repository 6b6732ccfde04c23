/*
 * Describes one trip as a flat record: identifying ints and a String sn, start and end details,
 * whole-number totals and event counts, plus a gpsList of OtherTravelLocusGpsList points along the
 * way. Every field is public and every setter stores its argument unchanged, so nothing here keeps
 * the summary values consistent with gpsList.
 */
package com.branefen.libaccount.http.entity.brilerix.track;

import java.util.List;

public class OtherTravelLocusData {

    /**
     * id and userId are ints that default to 0 when unset, unlike sn, which defaults to null.
     */
    public int id;
    public int userId;
    public String sn;
    public String beginAddress; //起点地址
    /**
     * beginDate and endDate are Strings stored as given; nothing checks that endDate follows
     * beginDate.
     */
    public String beginDate;
    /**
     * Start and end coordinates are Strings here, while the points in gpsList carry doubles.
     * Comparing the two therefore needs a parse step, which can fail on null or non-numeric text.
     */
    public String beginGpsLat;  //纬度
    public String beginGpsLon;//经度
    /**
     * delStatus is a plain int with no values defined in this class; it is 0 unless set.
     */
    public int delStatus;
    public String endAddress;   //终点地址
    public String endDate;
    public String endGpsLat;  //纬度
    public String endGpsLon;  //经度
    public String gpsTime;
    /**
     * These totals are ints, so they cannot hold fractional values, and nothing here sums them
     * from gpsList.
     */
    public int idleTime;     //怠速时间
    public int mileage;     //行程里程
    public int oil;     //行程油耗

    /**
     * The four event counts are independent ints with no range check, so a negative count set by a
     * caller is kept as is.
     */
    public int overSpeedNO;     //超速次数
    public int rushSlowNO;     //急减速
    public int rushTurnNO;     //急转弯
    public int rushUpNO;     //急加速

    public int totalTime;     //行程时间

    /**
     * Held by reference: the getter returns the same list instance the setter received, so edits
     * through either are shared. The list is null until set.
     */
    public List<OtherTravelLocusGpsList> gpsList;




    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getBeginAddress() {
        return beginAddress;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getBeginGpsLat() {
        return beginGpsLat;
    }

    public void setBeginGpsLat(String beginGpsLat) {
        this.beginGpsLat = beginGpsLat;
    }

    public String getBeginGpsLon() {
        return beginGpsLon;
    }

    public void setBeginGpsLon(String beginGpsLon) {
        this.beginGpsLon = beginGpsLon;
    }

    public int getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(int delStatus) {
        this.delStatus = delStatus;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndGpsLat() {
        return endGpsLat;
    }

    public void setEndGpsLat(String endGpsLat) {
        this.endGpsLat = endGpsLat;
    }

    public String getEndGpsLon() {
        return endGpsLon;
    }

    public void setEndGpsLon(String endGpsLon) {
        this.endGpsLon = endGpsLon;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public int getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getOil() {
        return oil;
    }

    public void setOil(int oil) {
        this.oil = oil;
    }

    public int getOverSpeedNO() {
        return overSpeedNO;
    }

    public void setOverSpeedNO(int overSpeedNO) {
        this.overSpeedNO = overSpeedNO;
    }

    public int getRushSlowNO() {
        return rushSlowNO;
    }

    public void setRushSlowNO(int rushSlowNO) {
        this.rushSlowNO = rushSlowNO;
    }

    public int getRushTurnNO() {
        return rushTurnNO;
    }

    public void setRushTurnNO(int rushTurnNO) {
        this.rushTurnNO = rushTurnNO;
    }

    public int getRushUpNO() {
        return rushUpNO;
    }

    public void setRushUpNO(int rushUpNO) {
        this.rushUpNO = rushUpNO;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public List<OtherTravelLocusGpsList> getGpsList() {
        return gpsList;
    }

    public void setGpsList(List<OtherTravelLocusGpsList> gpsList) {
        this.gpsList = gpsList;
    }
}
