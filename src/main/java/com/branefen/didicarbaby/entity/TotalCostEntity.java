/*
 * Read-only totals: amount as a String, the day count as an int, and drive time, mileage, mileage
 * oil and oil as floats.
 */
package com.branefen.didicarbaby.entity;

/**
 * Totals of the recorded costs: amount, days, mileage, time and oil.
 */
public class TotalCostEntity extends EntityObject {
    private String amount;
    private int dayCount;
    private float driveTime;
    private float mileage;
    private float mileageOil;
    /**
     * The numeric fields default to 0 when never set, so a zero total and an absent total look the
     * same to callers.
     */
    private float oil;

    public String getAmount() {
        return amount;
    }

    public int getDayCount() {
        return dayCount;
    }

    public float getDriveTime() {
        return driveTime;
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
}
