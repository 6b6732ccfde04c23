/*
 * Describes one trip in a second record shape: begin and end dates, addresses and GPS coordinates,
 * duration, idle time, distance, fuel, harsh-event counts, a delete flag, a track image URL and
 * the owning user id. Most numeric fields are boxed, so unlike CarTracksEntityItem they hold null
 * rather than 0 when unset, and unboxing a null getter result into a primitive throws
 * NullPointerException. id and userId stay primitive ints and read as 0 when unset.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import java.io.Serializable;

public class CarTracksEntityItem_2 implements Serializable
{
    public static final long serialVersionUID = 1L;
    public int id;
    public String sn;
    public String beginDate;//开始时间（时间）
    public String endDate;// 结束时间
    public Integer totalTime;// 行驶时间（秒）
    /**
     * mileage is a Double here but a String in CarTracksEntityItem, and oil is an Integer rather
     * than a double, so code moving data between the two shapes must convert types, and oil here
     * holds only whole liters.
     */
    public Double mileage;// 行程里程（米）
    public Integer oil;// 油量（升）
    public Integer rushUpNO;// 急加速
    public Integer rushSlowNO;// 急减速
    public Integer rushTurnNO;//急转弯
    public Integer overSpeedNO;//超速
    /**
     * Boxed, so a check of the delete flag has to handle null as well as the values the data
     * sends.
     */
    public Integer delStatus;//删除标志
    public String poiUrl;//轨迹图
    public String beginAddress;// 开始地点（地址）
    public String endAddress;// 结束地点（地址）
    public Integer idleTime;//怠速时间
    public int userId;
    /**
     * The begin and end coordinates are strings, unlike the double coordinates in
     * BrilerixPoiEntity, so they need parsing before any distance or map use.
     */
    public String beginGpsLat;
	public String beginGpsLon;
	public String endGpsLat;
	public String endGpsLon;
	public String gpsTime;

	public String getBeginAddress() {
		return beginAddress;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getBeginGpsLat() {
		return beginGpsLat;
	}

	public String getBeginGpsLon() {
		return beginGpsLon;
	}

	public Integer getDelStatus() {
		return delStatus;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getEndGpsLat() {
		return endGpsLat;
	}

	public String getEndGpsLon() {
		return endGpsLon;
	}

	public String getGpsTime() {
		return gpsTime;
	}

	public int getId() {
		return id;
	}

	public Integer getIdleTime() {
		return idleTime;
	}

	public Double getMileage() {
		return mileage;
	}

	public Integer getOil() {
		return oil;
	}

	public Integer getOverSpeedNO() {
		return overSpeedNO;
	}

	public String getPoiUrl() {
		return poiUrl;
	}

	public Integer getRushSlowNO() {
		return rushSlowNO;
	}

	public Integer getRushTurnNO() {
		return rushTurnNO;
	}

	public Integer getRushUpNO() {
		return rushUpNO;
	}

	/**
	 * Static accessor for the serialization constant; it always returns 1 and reads no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getSn() {
		return sn;
	}

	public Integer getTotalTime() {
		return totalTime;
	}

	public int getUserId() {
		return userId;
	}

	public void setBeginAddress(String beginAddress) {
		this.beginAddress = beginAddress;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setBeginGpsLat(String beginGpsLat) {
		this.beginGpsLat = beginGpsLat;
	}

	public void setBeginGpsLon(String beginGpsLon) {
		this.beginGpsLon = beginGpsLon;
	}

	public void setDelStatus(Integer delStatus) {
		this.delStatus = delStatus;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setEndGpsLat(String endGpsLat) {
		this.endGpsLat = endGpsLat;
	}

	public void setEndGpsLon(String endGpsLon) {
		this.endGpsLon = endGpsLon;
	}

	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdleTime(Integer idleTime) {
		this.idleTime = idleTime;
	}

	public void setMileage(Double mileage) {
		this.mileage = mileage;
	}

	public void setOil(Integer oil) {
		this.oil = oil;
	}

	public void setOverSpeedNO(Integer overSpeedNO) {
		this.overSpeedNO = overSpeedNO;
	}

	public void setPoiUrl(String poiUrl) {
		this.poiUrl = poiUrl;
	}

	public void setRushSlowNO(Integer rushSlowNO) {
		this.rushSlowNO = rushSlowNO;
	}

	public void setRushTurnNO(Integer rushTurnNO) {
		this.rushTurnNO = rushTurnNO;
	}

	public void setRushUpNO(Integer rushUpNO) {
		this.rushUpNO = rushUpNO;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setTotalTime(Integer totalTime) {
		this.totalTime = totalTime;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
