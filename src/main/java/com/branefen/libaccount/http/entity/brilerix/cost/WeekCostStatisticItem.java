/*
 * Holds one summary of six floats and an sn string, with plain accessors, no checks and no field
 * derived from another. Unset floats read as 0.0f and sn reads as null.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

import java.io.Serializable;

public class WeekCostStatisticItem implements Serializable {

    public float amount;
    /**
     * The same six float names appear in MonthStatisticEntity, which also has medalLevel and month
     * strings. The two classes share no supertype, so code handling both must copy fields one by
     * one.
     */
    public float driveTimes;
    public float mileage;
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

    public float getMileage() {
        return mileage;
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

    public void setMileage(float mileage) {
        this.mileage = mileage;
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
