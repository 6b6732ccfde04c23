/*
 * Holds one summary record of six float measures and three strings, with a getter and setter per
 * field and no arithmetic between them. No value is derived from another, so any agreement between
 * oil, saveOil and the amount fields depends on whoever fills the object.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

public class MonthStatisticEntity {

    public float amount;
    /**
     * WeekCostStatisticItem declares the same float driveTimes field, but the two classes share no
     * supertype, so values must be copied field by field.
     */
    public float driveTimes;
    /**
     * medalLevel is a free String, so no fixed set of levels is enforced.
     */
    public String medalLevel;
    public float mileage;
    /**
     * month is a String with no format check, so any text is accepted.
     */
    public String month;
    public float oil;
    public float saveAmount;
    public float saveOil;
    public String sn;

    public float getAmount() {
        return amount;
    }

    public float getDriveTimes() {
        return driveTimes;
    }

    public String getMedalLevel() {
        return medalLevel;
    }

    public float getMileage() {
        return mileage;
    }

    public String getMonth() {
        return month;
    }

    public float getOil() {
        return oil;
    }

    public float getSaveAmount() {
        return saveAmount;
    }

    public float getSaveOil() {
        return saveOil;
    }

    public String getSn() {
        return sn;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setDriveTimes(float driveTimes) {
        this.driveTimes = driveTimes;
    }

    public void setMedalLevel(String medalLevel) {
        this.medalLevel = medalLevel;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOil(float oil) {
        this.oil = oil;
    }

    public void setSaveAmount(float saveAmount) {
        this.saveAmount = saveAmount;
    }

    public void setSaveOil(float saveOil) {
        this.saveOil = saveOil;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
