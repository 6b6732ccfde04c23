/*
 * Holds a home address as its name and city, with longitude and latitude kept as strings, plus the
 * type and isAdd ints; callers must parse the coordinates before using them as numbers.
 */
package com.branefen.didicarbaby.entity;

public class CommonAddressResultEntity {

	private String homeName;
	private String homeGpsLon;
	private String homeGpsLat;
	private String homeCity;
	/**
	 * type and isAdd are set to 0 explicitly, the same value Java would give them anyway.
	 */
	private int type = 0;
	private int isAdd = 0;

	public String getHomeName() {
		return homeName;
	}

	public void setHomeName(String homeName) {
		this.homeName = homeName;
	}

	public String getHomeGpsLon() {
		return homeGpsLon;
	}

	public void setHomeGpsLon(String homeGpsLon) {
		this.homeGpsLon = homeGpsLon;
	}

	public String getHomeGpsLat() {
		return homeGpsLat;
	}

	public void setHomeGpsLat(String homeGpsLat) {
		this.homeGpsLat = homeGpsLat;
	}

	public String getHomeCity() {
		return homeCity;
	}

	public void setHomeCity(String homeCity) {
		this.homeCity = homeCity;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsAdd() {
		return isAdd;
	}

	public void setIsAdd(int isAdd) {
		this.isAdd = isAdd;
	}
}
