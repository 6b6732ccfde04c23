/*
 * Holds an overall summary that mixes types: amount, saveAmount, saveOil and medalLevel are
 * Strings, dayCount is an int, and the rest are floats. Only getAmount adds behaviour, by
 * returning a fallback when the amount is missing. Every other getter returns its field as it is.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

import com.branefen.libaccount.http.entity.CommonEntity;

public class TotalCostEntity extends CommonEntity {

    public String amount;
    public int dayCount;
    public float driveTime;
    public String medalLevel;
    public float mileage;
    public float mileageOil;
    public float oil;
    public String saveAmount;
    public String saveOil;

    /**
     * Returns "0" when amount is null, for example before setAmount is called or after
     * setAmount(null), so callers get a number-like string. The public amount field itself still
     * holds null, and getSaveAmount and getSaveOil have no such fallback.
     */
    public String getAmount() {
        return (null == amount) ? "0" : amount;
    }

    public int getDayCount() {
        return dayCount;
    }

    public float getDriveTime() {
        return driveTime;
    }

    public String getMedalLevel() {
        return medalLevel;
    }

    public float getMileage() {
        return mileage;
    }

    public float getMileageOil() {
        return mileageOil;
    }

    public float getOil() {
        return oil;
    }

    public String getSaveAmount() {
        return saveAmount;
    }

    public String getSaveOil() {
        return saveOil;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setDriveTime(float driveTime) {
        this.driveTime = driveTime;
    }

    public void setMedalLevel(String medalLevel) {
        this.medalLevel = medalLevel;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }

    public void setMileageOil(float mileageOil) {
        this.mileageOil = mileageOil;
    }

    public void setOil(float oil) {
        this.oil = oil;
    }

    public void setSaveAmount(String saveAmount) {
        this.saveAmount = saveAmount;
    }

    public void setSaveOil(String saveOil) {
        this.saveOil = saveOil;
    }
}
