/*
 * Holds one record of driving figures for an account: an int accountId plus nine String fields.
 * The values are kept as text exactly as set, with no parsing, rounding or range checks, so
 * callers that need numbers must parse them and handle null or non-numeric text themselves.
 */
package com.branefen.libaccount.http.entity.brilerix.service;

public class GoodOwnerInformationItem {

    /**
     * Defaults to 0 when never set, which cannot be told apart from a real id of 0.
     */
    public int accountId;

    public String balencedb;//D币

    public String dateDay;//时间

    public String driveTime;//驾驶时间

    public String idlingTime;//怠速时间

    public String mileage;//行驶里程

    /**
     * preWeekdb, balencedb and sumdb are three separate strings; nothing here derives one from the
     * others or keeps them consistent.
     */
    public String preWeekdb; //上周D币

    public String score; //评分

    public String scorePercent; //评分百分比

    public String sumdb; //当前D币

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getBalencedb() {
        return balencedb;
    }

    public void setBalencedb(String balencedb) {
        this.balencedb = balencedb;
    }

    public String getDateDay() {
        return dateDay;
    }

    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }

    public String getDriveTime() {
        return driveTime;
    }

    public void setDriveTime(String driveTime) {
        this.driveTime = driveTime;
    }

    public String getIdlingTime() {
        return idlingTime;
    }

    public void setIdlingTime(String idlingTime) {
        this.idlingTime = idlingTime;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getPreWeekdb() {
        return preWeekdb;
    }

    public void setPreWeekdb(String preWeekdb) {
        this.preWeekdb = preWeekdb;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScorePercent() {
        return scorePercent;
    }

    public void setScorePercent(String scorePercent) {
        this.scorePercent = scorePercent;
    }

    public String getSumdb() {
        return sumdb;
    }

    public void setSumdb(String sumdb) {
        this.sumdb = sumdb;
    }
}
