/*
 * Wraps one CarDeviceItemEntity; the field is named results, but its accessors are getResult and
 * setResult.
 */
package com.branefen.didicarbaby.entity;

public class CarDeviceStatuEntity extends EntityObject {
	private CarDeviceItemEntity results ;

	public CarDeviceItemEntity getResult() {
		return results;
	}

	public void setResult(CarDeviceItemEntity result) {
		this.results = result;
	}
}
