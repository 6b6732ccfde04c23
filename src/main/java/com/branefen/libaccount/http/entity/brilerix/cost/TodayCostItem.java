/*
 * Holds one record as twelve String fields, including amount, mileage and oil, which other classes
 * here keep as floats, so no numeric parsing or range check happens on set or get. Every getter
 * returns its field unchanged, so unset fields come back null rather than zero, and callers
 * converting to numbers must handle both null and non-numeric text. The class declares no
 * supertype and does not implement Serializable.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

public class TodayCostItem {

    public String amount;
    /**
     * beginTime, endTime and gpsTime are independent strings; nothing checks that beginTime comes
     * before endTime or that the three share a format.
     */
    public String beginTime;
    public String endTime;
    public String gpsTime;
    public String id;
    public String mileage;
    public String mileageOil;
    public String oil;
    public String saveAmount;
    public String saveOil;
    public String sn;
    /**
     * totalTime is stored on its own rather than computed from beginTime and endTime, so it can
     * disagree with them if the fields are set inconsistently.
     */
    public String totalTime;

    public String getAmount() {
        return amount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public String getId() {
        return id;
    }

    public String getMileage() {
        return mileage;
    }

    public String getMileageOil() {
        return mileageOil;
    }

    public String getOil() {
        return oil;
    }

    public String getSaveAmount() {
        return saveAmount;
    }

    public String getSaveOil() {
        return saveOil;
    }

    public String getSn() {
        return sn;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setMileageOil(String mileageOil) {
        this.mileageOil = mileageOil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public void setSaveAmount(String saveAmount) {
        this.saveAmount = saveAmount;
    }

    public void setSaveOil(String saveOil) {
        this.saveOil = saveOil;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }
}
