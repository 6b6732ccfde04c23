/*
 * Holds one driving-score result as plain data on top of CommonEntity: trip speed, mileage, start,
 * end and total time, counts of speeding and harsh acceleration, braking and turning, a skill
 * rating, two advice texts, a numeric score and a grade. Every field is public and also has a
 * getter and setter that only read or assign it, so direct field access and the accessors share
 * the same state. Nothing is checked or converted on the way in or out.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

public class BrilerixScoreEntity extends CommonEntity {

    /**
     * All trip measures and event counts are kept as Strings, so any arithmetic on them needs
     * parsing by the caller; a field left unset stays null.
     */
    public String averageSpeed;
    public String mileage;
    public String beginTime;
    public String totalTime;
    public String endTime;
    public String overSpeedNO;
    public String driveSkill;
    public String rushUpNO;
    public String rushSlowNO;
    public String rushTurnNO;
    public String saveAdvice;
    public String safeAdvice;
    /**
     * driveScore is the only numeric field; if never set it reads as 0.0, which cannot be told
     * apart from a real score of zero.
     */
    public double driveScore;
    public String driveGrade;

    public String getAverageSpeed() {
        return averageSpeed;
    }
    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }
    public String getMileage() {
        return mileage;
    }
    public void setMileage(String mileage) {
        this.mileage = mileage;
    }
    public String getBeginTime() {
        return beginTime;
    }
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    public String getTotalTime() {
        return totalTime;
    }
    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }
    public String getEndTime() {
        return endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getOverSpeedNO() {
        return overSpeedNO;
    }
    public void setOverSpeedNO(String overSpeedNO) {
        this.overSpeedNO = overSpeedNO;
    }
    public String getDriveSkill() {
        return driveSkill;
    }
    public void setDriveSkill(String driveSkill) {
        this.driveSkill = driveSkill;
    }
    public String getRushUpNO() {
        return rushUpNO;
    }
    public void setRushUpNO(String rushUpNO) {
        this.rushUpNO = rushUpNO;
    }
    public String getRushSlowNO() {
        return rushSlowNO;
    }
    public void setRushSlowNO(String rushSlowNO) {
        this.rushSlowNO = rushSlowNO;
    }
    public String getRushTurnNO() {
        return rushTurnNO;
    }
    public void setRushTurnNO(String rushTurnNO) {
        this.rushTurnNO = rushTurnNO;
    }
    public String getSaveAdvice() {
        return saveAdvice;
    }
    public void setSaveAdvice(String saveAdvice) {
        this.saveAdvice = saveAdvice;
    }
    public String getSafeAdvice() {
        return safeAdvice;
    }
    public void setSafeAdvice(String safeAdvice) {
        this.safeAdvice = safeAdvice;
    }
    public String getDriveGrade() {
        return driveGrade;
    }
    public void setDriveGrade(String driveGrade) {
        this.driveGrade = driveGrade;
    }
    public double getDriveScore() {
        return driveScore;
    }
    public void setDriveScore(double driveScore) {
        this.driveScore = driveScore;
    }
}
