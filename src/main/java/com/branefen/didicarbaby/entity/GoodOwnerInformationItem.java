/*
 * Plain holder for a driver's figures: an int account id and nine String values covering D-coin
 * amounts, a date, drive and idle time, mileage, a score and the share of drivers that score
 * beats. Each field has a getter and setter and there is no logic.
 */
package com.branefen.didicarbaby.entity;

public class GoodOwnerInformationItem {
    /**
     * 用户ID
     */
    private int accountId;
    /**
     * 实际D币
     */
    private String balencedb;
    /**
     * 时间ID
     */
    private String dateDay;
    /**
     * 行车时间
     */
    private String driveTime;
    /**
     * 怠速时间
     */
    private String idlingTime;
    /**
     * 行车里程
     */
    private String mileage;
    /**
     * 上周D币
     */
    private String preWeekdb;
    /**
     * 个人数据分数
     */
    private String score;
    /**
     * 此分数超过其他驾驶员百分比
     */
    private String scorePercent;
    /**
     * 总D币
     */
    private String sumdb;

    /**
     * accountId is a primitive int, so an unset id reads as 0.
     */
    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    /**
     * Numeric-looking values such as the D-coin amounts are kept as text and nothing here parses
     * them. Any arithmetic needs the caller to parse them first and to handle null or malformed
     * strings.
     */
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

    /**
     * score and scorePercent are Strings here, while HomePageGoodDriversData holds the same kind
     * of figures as doubles, so moving values between the two needs parsing or formatting.
     */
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
