/*
 * Wraps a CarHeadLineNewsListObject, which holds the news list and its hasNew flag, under result.
 */
package com.branefen.didicarbaby.entity;

public class CarHeadLineNewsListEntity extends EntityObject {
	private CarHeadLineNewsListObject result;

	public CarHeadLineNewsListObject getResult() {
		return result;
	}

	public void setResult(CarHeadLineNewsListObject result) {
		this.result = result;
	}
	
}
