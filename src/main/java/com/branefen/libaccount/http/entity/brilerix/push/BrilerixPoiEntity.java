/*
 * Holds one position report: four time stamps, altitude, speed, an sn and a type as strings, plus
 * two coordinate pairs as doubles, latitude/longitude and maplat/maplon. It is reached through
 * BrilerixLocationEntity.poi and has no logic beyond getters and setters.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

public class BrilerixPoiEntity{
	
	/**
	 * Time fields are kept as raw strings, so any parsing or comparison happens in the calling
	 * code.
	 */
	public String accessTime;
	public String altitude;
	public String gpsTime;
	/**
	 * Primitive doubles default to 0.0, so an unset coordinate looks like a real point at zero.
	 */
	public double latitude;
	public double longitude;
	public double maplat;
	public double maplon;
	public String receiveTime;
	public String sn;
	/**
	 * Speed and altitude are also strings, not numbers.
	 */
	public String speed;
	public String storageTime;
	public String type;
	public String getAccessTime() {
		return accessTime;
	}
	public String getAltitude() {
		return altitude;
	}
	public String getGpsTime() {
		return gpsTime;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public double getMaplat() {
		return maplat;
	}
	public double getMaplon() {
		return maplon;
	}
	public String getReceiveTime() {
		return receiveTime;
	}
	public String getSn() {
		return sn;
	}
	public String getSpeed() {
		return speed;
	}
	public String getStorageTime() {
		return storageTime;
	}
	public String getType() {
		return type;
	}
	public void setAccessTime(String accessTime) {
		this.accessTime = accessTime;
	}
	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}
	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setMaplat(double maplat) {
		this.maplat = maplat;
	}
	public void setMaplon(double maplon) {
		this.maplon = maplon;
	}
	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	public void setStorageTime(String storageTime) {
		this.storageTime = storageTime;
	}
	public void setType(String type) {
		this.type = type;
	}

}
