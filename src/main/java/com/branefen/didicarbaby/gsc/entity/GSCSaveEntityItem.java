/*
 * Read-only record; getContent hands out the live StringBuffer, which callers can append to.
 */
package com.branefen.didicarbaby.gsc.entity;

/**
 * One usage statistics record.
 */
public class GSCSaveEntityItem {
	private StringBuffer content;

	public StringBuffer getContent() {
		return content;
	}
}
