/*
 * Holds a flow record's used, total and remaining amounts as strings, along with a card type and a
 * user id, and it can be Java-serialized.
 */
package com.branefen.didicarbaby.entity;

import java.io.Serializable;

public class CarFlowItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private String used;
	public String getUsed() {
		return used;
	}
	public void setUsed(String used) {
		this.used = used;
	}
	/**
	 * This is an Integer rather than an int, so a missing card type stays null instead of 0;
	 * unboxing that null throws NullPointerException.
	 */
	private Integer cardType;
	private String flowTotal;
	private String remain;
	private String userId;
	public Integer getCardType() {
		return cardType;
	}
	public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}
	public String getFlowTotal() {
		return flowTotal;
	}
	public void setFlowTotal(String flowTotal) {
		this.flowTotal = flowTotal;
	}
	public String getRemain() {
		return remain;
	}
	public void setRemain(String remain) {
		this.remain = remain;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
