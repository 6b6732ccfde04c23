/*
 * Pairs a comment count with a list of comments; the count is stored separately, so it need not
 * equal the list's size.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

public class CarHeadLineNewsCommentListEntity {
	private long commentCount;
	private List<CarHeadLineNewsCommentItem> list;
	public long getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(long commentCount) {
		this.commentCount = commentCount;
	}
	public List<CarHeadLineNewsCommentItem> getList() {
		return list;
	}
	public void setList(List<CarHeadLineNewsCommentItem> list) {
		this.list = list;
	}
	
}
