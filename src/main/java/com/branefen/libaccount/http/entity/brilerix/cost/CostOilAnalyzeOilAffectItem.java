/*
 * Stores a flat record of three floats, three ints and one text report, with no validation and no
 * derived values. Every field is public, so the accessors are only one of two ways to reach the
 * same state. It is Serializable without a declared serialVersionUID, so Java computes the stream
 * identity from the class shape, and adding or renaming fields breaks reading copies serialized
 * earlier.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

import java.io.Serializable;

public class CostOilAnalyzeOilAffectItem implements Serializable {

    public float amount;
    public float averageSpeed;
    public int idleCount;
    public int idleTime;
    public float mileageOil;
    public int rushNo;
    /**
     * This is the only reference field, so it stays null until set, while the numeric fields
     * default to zero.
     */
    public String tripReport;

    public float getAmount() {
        return amount;
    }

    public float getAverageSpeed() {
        return averageSpeed;
    }

    public int getIdleCount() {
        return idleCount;
    }

    public int getIdleTime() {
        return idleTime;
    }

    public float getMileageOil() {
        return mileageOil;
    }

    public int getRushNo() {
        return rushNo;
    }

    public String getTripReport() {
        return tripReport;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAverageSpeed(float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setIdleCount(int idleCount) {
        this.idleCount = idleCount;
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    public void setMileageOil(float mileageOil) {
        this.mileageOil = mileageOil;
    }

    public void setRushNo(int rushNo) {
        this.rushNo = rushNo;
    }

    public void setTripReport(String tripReport) {
        this.tripReport = tripReport;
    }
}
