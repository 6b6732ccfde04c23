/*
 * Holds one position sample: two coordinate pairs, altitude, speed, a type string and several
 * timestamps. The raw pair longitude and latitude and the map pair maplon and maplat are separate
 * doubles with no conversion between them in this class, so callers have to use the pair that
 * matches the map they draw on. Every other value is an unparsed string.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

public class BrilerixPoiEntity {

	public String sn;
    /**
     * Primitive doubles default to 0.0, so an unset coordinate reads as the point 0,0 rather than
     * as missing, and callers cannot tell the two apart.
     */
    public double longitude;//经度
    public double latitude;//纬度
    /**
     * Altitude and speed are strings, unlike the coordinates, so they need parsing before any
     * arithmetic and may be null.
     */
    public String altitude ;//海拔高度
    public double maplon ;//百度经度
    public double maplat ;//百度纬度
    public String speed ;//速度
    public String gpsTime ;//gps时间
    /**
     * accessTime and receiveTime are distinct fields, each with its own accessor; setting one does
     * not fill the other, and none of the four time strings is parsed or compared here.
     */
    public String accessTime ;//接收时间
    public String storageTime ;//存储时间
    public String receiveTime ;//接收时间
    public String type ;//类型
      
    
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
