/*
 * Stores one record of seven numeric values and two strings, with a getter and setter per field
 * and no computation between them. The day and sn values are plain Strings, so no date format or
 * other value check is applied. Unset numeric fields read as zero and unset strings as null.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

import java.io.Serializable;

public class CostOilAnalyzeTadayItem implements Serializable {

    public float amount;
    public String day;
    /**
     * driveTime is a float here, while TodayCostItem keeps its time values as Strings, so moving
     * data between the two needs parsing or formatting.
     */
    public float driveTime;
    /**
     * id is an int and cannot hold values beyond the int range; TodayCostItem stores its id as a
     * String instead.
     */
    public int id;
    public float mileage;
    public float oil;
    public float saveAmount;
    public float saveOil;
    public String sn;

    public float getAmount() {
        return amount;
    }

    public String getDay() {
        return day;
    }

    public float getDriveTime() {
        return driveTime;
    }

    public int getId() {
        return id;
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

    public void setDay(String day) {
        this.day = day;
    }

    public void setDriveTime(float driveTime) {
        this.driveTime = driveTime;
    }

    public void setId(int id) {
        this.id = id;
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
