/*
 * Reply for one driving score period in which every figure except driveScore arrives as text, so
 * callers parse it or show it as it is. driveGrade is the only field with a setter, so a caller
 * can replace the grade after the reply is read.
 */
package com.branefen.didicarbaby.entity;

/**
 * Driving score of one period: times, mileage, counts of harsh events and advice.
 */
public class BrilerixScoreEntity extends EntityObject {
    private String averageSpeed;
    private String mileage;
    private String beginTime;
    private String totalTime;
    private String endTime;
    private String driveSkill;
    private String rushUpNO;
    private String rushSlowNO;
    private String rushTurnNO;
    /**
     * Reads 0.0 when the reply omits it, which looks the same as a real zero score.
     */
    private double driveScore;
    private String driveGrade;

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public String getMileage() {
        return mileage;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDriveSkill() {
        return driveSkill;
    }

    public String getRushUpNO() {
        return rushUpNO;
    }

    public String getRushSlowNO() {
        return rushSlowNO;
    }

    public String getRushTurnNO() {
        return rushTurnNO;
    }

    public double getDriveScore() {
        return driveScore;
    }

    public String getDriveGrade() {
        return driveGrade;
    }

    /**
     * Overwrites the grade received; the other fields keep their received values.
     */
    public void setDriveGrade(String driveGrade) {
        this.driveGrade = driveGrade;
    }
}
