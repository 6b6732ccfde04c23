/*
 * Wraps a CarHeadLineNewsCommentListEntity, which carries both the comment list and its separate
 * count, under result.
 */
package com.branefen.didicarbaby.entity;

public class CarHeadLineNewsCommentListwithCountEntity extends EntityObject{
	private CarHeadLineNewsCommentListEntity result;

	public CarHeadLineNewsCommentListEntity getResult() {
		return result;
	}

	public void setResult(CarHeadLineNewsCommentListEntity result) {
		this.result = result;
	}
	
}
