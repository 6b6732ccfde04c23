/*
 * Holds news items and a hasNew flag; hasNew starts false and list starts null until their setters
 * run.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

public class CarHeadLineNewsListObject {
	private boolean hasNew;
	private List<CarHeadLineNewsListItem> list;
	public boolean isHasNew() {
		return hasNew;
	}
	public void setHasNew(boolean hasNew) {
		this.hasNew = hasNew;
	}
	public List<CarHeadLineNewsListItem> getList() {
		return list;
	}
	public void setList(List<CarHeadLineNewsListItem> list) {
		this.list = list;
	}
	
}
