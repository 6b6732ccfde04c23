/*
 * Pairs each output style with its SimpleDateFormat pattern, which getValue returns.
 */
package com.branefen.didicarbaby.common;

/**
 * 日期显示格式
 */
public enum DateStyle {

	YYYY_MM_DD("yyyy-MM-dd"),
	HH_MM("HH:mm");

	private final String value;

	DateStyle(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
