/*
 * Wraps a single CarHeadLineNewsCommentItem under result, together with whatever EntityObject
 * holds.
 */
package com.branefen.didicarbaby.entity;

public class CarHeadLineNewsCommentItemEntity extends EntityObject{
	private CarHeadLineNewsCommentItem result;

	public CarHeadLineNewsCommentItem getResult() {
		return result;
	}

	public void setResult(CarHeadLineNewsCommentItem result) {
		this.result = result;
	}
}
