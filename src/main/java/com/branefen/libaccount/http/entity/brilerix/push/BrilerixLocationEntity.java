/*
 * Pairs a nullable Integer online status with a BrilerixPoiEntity position record, on top of
 * CommonEntity.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import com.branefen.libaccount.http.entity.CommonEntity;

public class BrilerixLocationEntity extends CommonEntity {
	public Integer onlineStatus;
	public BrilerixPoiEntity poi;
	public Integer getOnlineStatus() {
		return onlineStatus;
	}
	public BrilerixPoiEntity getPoi() {
		return poi;
	}
	/**
	 * Writes the onlineStatus field; the setter name uses an underscore while the getter name does
	 * not.
	 */
	public void setOnline_status(Integer onlineStatus) {
		this.onlineStatus = onlineStatus;
	}
	public void setPoi(BrilerixPoiEntity poi) {
		this.poi = poi;
	}
	

}
