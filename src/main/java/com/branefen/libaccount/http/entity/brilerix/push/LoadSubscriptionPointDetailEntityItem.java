/*
 * Describes one subscribed point: its account id, city, numeric id, name, GPS latitude and
 * longitude, and the mapViewUrl and poiUrl strings. It implements Serializable and is carried by
 * LoadSubscriptionPointDetailEntity.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import java.io.Serializable;

public class LoadSubscriptionPointDetailEntityItem implements Serializable{

	public static final long serialVersionUID = 1L;
	public String accountId;
	public String city;
	/**
	 * Boxed Integer, so it can be null when absent, unlike the primitive coordinates below.
	 */
	public Integer id;
	public String mapViewUrl;
	public String poiUrl;
	/**
	 * Primitive doubles default to 0.0 when unset.
	 */
	public double pointGpsLat;
	public double pointGpsLon;
	public String pointName;
	
	public String getAccountId() {
		return accountId;
	}
	public String getCity() {
		return city;
	}
	public Integer getId() {
		return id;
	}
	public String getMapViewUrl() {
		return mapViewUrl;
	}
	public String getPoiUrl() {
		return poiUrl;
	}
	public double getPointGpsLat() {
		return pointGpsLat;
	}
	public double getPointGpsLon() {
		return pointGpsLon;
	}
	public String getPointName() {
		return pointName;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setMapViewUrl(String mapViewUrl) {
		this.mapViewUrl = mapViewUrl;
	}
	public void setPoiUrl(String poiUrl) {
		this.poiUrl = poiUrl;
	}
	public void setPointGpsLat(double pointGpsLat) {
		this.pointGpsLat = pointGpsLat;
	}
	public void setPointGpsLon(double pointGpsLon) {
		this.pointGpsLon = pointGpsLon;
	}
	public void setPointName(String pointName) {
		this.pointName = pointName;
	}
	
}
