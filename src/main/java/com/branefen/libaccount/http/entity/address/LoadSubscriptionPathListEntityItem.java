/*
 * Holds a single saved route as a serializable bean. It stores start and end coordinates, cities
 * and names, two snapshot URLs, and reminder settings. Every field is public and has a plain
 * getter and setter. No accessor validates, converts or derives anything, so callers see exactly
 * the values that were last assigned. Coordinates are kept as Strings and are never parsed here,
 * so their format is whatever the producer supplied.
 */
package com.branefen.libaccount.http.entity.address;

import java.io.Serializable;

public class LoadSubscriptionPathListEntityItem implements Serializable {
	/**
	 * Fixed at 1L, so standard Java serialization treats streams written before and after field
	 * changes as the same class version unless this value is changed.
	 */
	public static final long serialVersionUID = 1L;
	public Integer id;                //路线id
	public String accountId;          //账号uuid
	/**
	 * Latitude and longitude are Strings; nothing here checks that they are numeric or within
	 * range.
	 */
	public String startGpsLat;          //开始纬度
	public String startGpsLon;          //开始经度
	public String endGpsLat;            //结束纬度
	public String endGpsLon;            //结束经度
	
	public String startCity;            //开始城市
	public String endCity;              //结束城市
	public String startName;            //开始名字
	public String endName;              //结束名字
	
	public String mapViewUrl;            //路线地图快照url
	public String  remark;               //路线名字
	/**
	 * These Integer flags start at 0, but their setters accept null, so callers that unbox them
	 * must allow for null.
	 */
	public Integer isCanDelete=0;          //是否可以删除,默认0
	public String alarmCycle;           //提醒周期
	/**
	 * The hour and minute are unchecked ints; a setter given 25 or -1 stores it unchanged, and an
	 * unset field reads 0.
	 */
	public int alarmTimeHour=0;           //提醒时间 时
	public int alarmTimeMinute=0;           //提醒时间 分
	public String poiUrl;               //节点地图快照url
	public int isView=0;                   //显示隐藏
	public Integer autoRemind=0;            //自动提醒,默认0
	/**
	 * No setter bounds this value, and it starts at 0 like the other int settings.
	 */
	public int allTime=0;
	
	public String getAccountId() {
		return accountId;
	}
	public String getAlarmCycle() {
		return alarmCycle;
	}
	public int getAlarmTimeHour() {
		return alarmTimeHour;
	}
	public int getAlarmTimeMinute() {
		return alarmTimeMinute;
	}
	public int getAllTime() {
		return allTime;
	}
	public Integer getAutoRemind() {
		return autoRemind;
	}
	public String getEndCity() {
		return endCity;
	}
	public String getEndGpsLat() {
		return endGpsLat;
	}
	public String getEndGpsLon() {
		return endGpsLon;
	}
	public String getEndName() {
		return endName;
	}
	public Integer getId() {
		return id;
	}
	public Integer getIsCanDelete() {
		return isCanDelete;
	}
	public int getIsView() {
		return isView;
	}
	public String getMapViewUrl() {
		return mapViewUrl;
	}
	public String getPoiUrl() {
		return poiUrl;
	}
	public String getRemark() {
		return remark;
	}
	public String getStartCity() {
		return startCity;
	}
	public String getStartGpsLat() {
		return startGpsLat;
	}
	public String getStartGpsLon() {
		return startGpsLon;
	}
	public String getStartName() {
		return startName;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setAlarmCycle(String alarmCycle) {
		this.alarmCycle = alarmCycle;
	}
	public void setAlarmTimeHour(int alarmTimeHour) {
		this.alarmTimeHour = alarmTimeHour;
	}
	public void setAlarmTimeMinute(int alarmTimeMinute) {
		this.alarmTimeMinute = alarmTimeMinute;
	}
	public void setAllTime(int allTime) {
		this.allTime = allTime;
	}
	public void setAutoRemind(Integer autoRemind) {
		this.autoRemind = autoRemind;
	}
	public void setEndCity(String endCity) {
		this.endCity = endCity;
	}
	public void setEndGpsLat(String endGpsLat) {
		this.endGpsLat = endGpsLat;
	}
	public void setEndGpsLon(String endGpsLon) {
		this.endGpsLon = endGpsLon;
	}
	public void setEndName(String endName) {
		this.endName = endName;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setIsCanDelete(Integer isCanDelete) {
		this.isCanDelete = isCanDelete;
	}
	public void setIsView(int isView) {
		this.isView = isView;
	}
	public void setMapViewUrl(String mapViewUrl) {
		this.mapViewUrl = mapViewUrl;
	}
	public void setPoiUrl(String poiUrl) {
		this.poiUrl = poiUrl;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}
	public void setStartGpsLat(String startGpsLat) {
		this.startGpsLat = startGpsLat;
	}
	public void setStartGpsLon(String startGpsLon) {
		this.startGpsLon = startGpsLon;
	}
	public void setStartName(String startName) {
		this.startName = startName;
	}
	/**
	 * Static accessor that returns the serialVersionUID constant, which is always 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
