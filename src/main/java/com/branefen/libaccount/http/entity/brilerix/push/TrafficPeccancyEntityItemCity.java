/*
 * Describes one city by code, numeric id and name, with three pairs of int fields: clazz and
 * clazznum, engine and enginenum, regist and registnum. All fields are plain public data with
 * getters and setters and no checks.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

public class TrafficPeccancyEntityItemCity  {
	/**
	 * Kept as a String, while the cityId field next to it is an int.
	 */
	public String cityCode;
	/**
	 * Primitive ints default to 0, so an absent value and an explicit 0 read the same.
	 */
	public int cityId;
	public String cityName;
	public int clazz;
	public int clazznum;
	public int engine;
	public int enginenum;
	public int regist;
	public int registnum;

	public String getCityCode() {
		return cityCode;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public int getClazz() {
		return clazz;
	}

	public int getClazznum() {
		return clazznum;
	}

	public int getEngine() {
		return engine;
	}

	public int getEnginenum() {
		return enginenum;
	}

	public int getRegist() {
		return regist;
	}

	public int getRegistnum() {
		return registnum;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setClazz(int clazz) {
		this.clazz = clazz;
	}

	public void setClazznum(int clazznum) {
		this.clazznum = clazznum;
	}

	public void setEngine(int engine) {
		this.engine = engine;
	}

	public void setEnginenum(int enginenum) {
		this.enginenum = enginenum;
	}

	public void setRegist(int regist) {
		this.regist = regist;
	}

	public void setRegistnum(int registnum) {
		this.registnum = registnum;
	}

}
