/*
 * Wraps one CarBindDeviceEntityItem under data, on top of what EntityObject carries.
 */
package com.branefen.didicarbaby.entity;

public class CarBindDeviceEntity extends EntityObject {
	private CarBindDeviceEntityItem data;

	public CarBindDeviceEntityItem getData() {
		return data;
	}

	public void setData(CarBindDeviceEntityItem data) {
		this.data = data;
	}
}
