/*
 * CommonEntity subclass holding eight alert and privacy switches as plain int fields, each with a
 * getter and setter.
 */
package com.branefen.libaccount.http.entity.brilerix;

import com.branefen.libaccount.http.entity.CommonEntity;

public class BrileRixSwitchEntity extends CommonEntity {
	/**
	 * Each switch is an int with no range check; setters store any value given, and an unset
	 * switch reads 0.
	 */
	public int overSpeed;     //超速提醒
	public int collision;     //碰撞报警
	public int fault;         //故障提醒
	public int waterTemp;    //水温过高提醒
	public int lowVoltage;    //电瓶电压提醒
	public int ignition;      //点火熄火
	public int trailer;       //拖车
	public int poiPrivacy;   //节点隐私

	public int getCollision() {
		return collision;
	}

	public int getFault() {
		return fault;
	}

	public int getIgnition() {
		return ignition;
	}

	public int getLowVoltage() {
		return lowVoltage;
	}

	public int getOverSpeed() {
		return overSpeed;
	}

	public int getPoiPrivacy() {
		return poiPrivacy;
	}

	public int getTrailer() {
		return trailer;
	}

	public int getWaterTemp() {
		return waterTemp;
	}

	public void setCollision(int collision) {
		this.collision = collision;
	}

	public void setFault(int fault) {
		this.fault = fault;
	}

	public void setIgnition(int ignition) {
		this.ignition = ignition;
	}

	public void setLowVoltage(int lowVoltage) {
		this.lowVoltage = lowVoltage;
	}

	public void setOverSpeed(int overSpeed) {
		this.overSpeed = overSpeed;
	}

	public void setPoiPrivacy(int poiPrivacy) {
		this.poiPrivacy = poiPrivacy;
	}

	public void setTrailer(int trailer) {
		this.trailer = trailer;
	}

	public void setWaterTemp(int waterTemp) {
		this.waterTemp = waterTemp;
	}
}
