/*
 * Carries seven trip figures as plain fields: a cost, mileage oil use, idle time and count, a rush
 * count, an average speed and a text summary, with a getter and setter for each and no logic
 * between them.
 */
package com.branefen.didicarbaby.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any change to
 * the fields stops older serialized copies from being read back.
 */
public class CostOilAnalyzeOilAffectItem implements Serializable {

    /**
     *  "成本" ,
     */
    private float amount;

    /**
     *  "里程油耗" ,
     */
    private float mileageOil;

    /**
     *  "怠速时间" ,
     */
    private int idleTime;

    /**
     *  "怠速次数" ,
     */
    private int idleCount;

    /**
     *  "急加次数" ,
     */
    private int rushNo;

    /**
     *  "平均速度" ,
     */
    private float averageSpeed;

    /**
     *  "行程总结" ,
     */
    private String tripReport;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getMileageOil() {
        return mileageOil;
    }

    public void setMileageOil(float mileageOil) {
        this.mileageOil = mileageOil;
    }

    /**
     * idleTime and idleCount are primitive ints, so an unset value reads as 0 and can't be told
     * apart from a real zero.
     */
    public int getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    public int getIdleCount() {
        return idleCount;
    }

    public void setIdleCount(int idleCount) {
        this.idleCount = idleCount;
    }

    public int getRushNo() {
        return rushNo;
    }

    public void setRushNo(int rushNo) {
        this.rushNo = rushNo;
    }

    /**
     * The float fields also default to 0.0 when unset, and tripReport defaults to null.
     */
    public float getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getTripReport() {
        return tripReport;
    }

    public void setTripReport(String tripReport) {
        this.tripReport = tripReport;
    }
}
