/*
 * Holds one trip's scored detail: times, distance, speed, fuel, start and end addresses,
 * harsh-driving event counts, a score and a grade. It extends EntityCarList parameterised with
 * itself and is Serializable; every field is public beside getters and setters that only read or
 * assign it. Unlike BrilerixScoreEntity, the event counts, total time and grade are ints here,
 * while speed and mileage stay Strings.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import java.io.Serializable;

public class DriverScoreDetailData  extends EntityCarList<DriverScoreDetailData> implements Serializable {

    /**
     * Java serialization checks this value; changing it makes previously serialized instances fail
     * to deserialize into this class.
     */
    public static final long serialVersionUID = 1L;
    /**
     * Primitive fields such as id, the counts and the grade read 0 when never set, so a missing
     * value and a true zero look the same.
     */
    public int id;
    /** 平均速度 */
    public String averageSpeed;
    /** 行驶里程 */
    public String mileage;
    /** 行程开始时间 */
    public String beginTime;
    /** 行程结束时间 */
    public String endTime;
    /** 行程总时间 */
    public int totalTime;
    /** 汽车燃料 */
    public double oil;
    /** 起始位置  */
    public String startaddress;
    /** 终止位置  */
    public String endaddress;
    /** 超速次数 */
    public int overSpeedNO;
    /** 急加速 */
    public int rushUpNO;
    /** 急减速 */
    public int rushSlowNO;
    /** 急转弯 */
    public int rushTurnNO;
    /** 驾驶评分 */
    public double driveScore;
    /** 驾驶等级 */
    public int driveGrade;
    
    
    
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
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
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
	/**
	 * oil is a double, so it defaults to 0.0 and is stored exactly as given, with no rounding
	 * here.
	 */
	public double getOil() {
		return oil;
	}
	public void setOil(double oil) {
		this.oil = oil;
	}
	public String getStartaddress() {
		return startaddress;
	}
	public void setStartaddress(String startaddress) {
		this.startaddress = startaddress;
	}
	public String getEndaddress() {
		return endaddress;
	}
	public void setEndaddress(String endaddress) {
		this.endaddress = endaddress;
	}
	public int getOverSpeedNO() {
		return overSpeedNO;
	}
	public void setOverSpeedNO(int overSpeedNO) {
		this.overSpeedNO = overSpeedNO;
	}
	public int getRushUpNO() {
		return rushUpNO;
	}
	public void setRushUpNO(int rushUpNO) {
		this.rushUpNO = rushUpNO;
	}
	public int getRushSlowNO() {
		return rushSlowNO;
	}
	public void setRushSlowNO(int rushSlowNO) {
		this.rushSlowNO = rushSlowNO;
	}
	public int getRushTurnNO() {
		return rushTurnNO;
	}
	public void setRushTurnNO(int rushTurnNO) {
		this.rushTurnNO = rushTurnNO;
	}
	public double getDriveScore() {
		return driveScore;
	}
	public void setDriveScore(double driveScore) {
		this.driveScore = driveScore;
	}
	public int getDriveGrade() {
		return driveGrade;
	}
	public void setDriveGrade(int driveGrade) {
		this.driveGrade = driveGrade;
	}
	/**
	 * Static accessor returning the constant serialVersionUID, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	


}
