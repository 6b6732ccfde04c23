/*
 * Holds one set of card usage figures: a user id, a card type code, and total, used and remaining
 * amounts. The amounts are kept as the strings given; nothing here checks that used plus remain
 * equals flowTotal, so any arithmetic needs parsing and validation first.
 */
package com.branefen.libaccount.http.entity.brilerix.device;

import java.io.Serializable;

public class CarFlowItem implements Serializable{
	public static final long serialVersionUID = 1L;
	/**
	 * userId is a String here while CarDeviceBindInfoItem keeps userId as an Integer, so comparing
	 * the two needs a conversion.
	 */
	public String userId;
	public Integer cardType;
	public String flowTotal;
	public String used;
	public String remain;


	public Integer getCardType() {
		return cardType;
	}

	public String getFlowTotal() {
		return flowTotal;
	}

	public String getRemain() {
		return remain;
	}

	public String getUsed() {
		return used;
	}

	public String getUserId() {
		return userId;
	}

	public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}

	public void setFlowTotal(String flowTotal) {
		this.flowTotal = flowTotal;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public void setUsed(String used) {
		this.used = used;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
