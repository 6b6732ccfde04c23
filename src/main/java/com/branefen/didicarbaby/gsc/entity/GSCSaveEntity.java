/*
 * Mutable holder of a tag and a StringBuffer; setContent stores the given buffer itself, so later
 * appends by the caller show up here.
 */
package com.branefen.didicarbaby.gsc.entity;

/**
 * The stored usage statistics batch: tag 1 marks a batch waiting for upload, content holds its
 * records joined with "|".
 */
public class GSCSaveEntity {
	private int tag;
	private StringBuffer content;

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public StringBuffer getContent() {
		return content;
	}

	public void setContent(StringBuffer content) {
		this.content = content;
	}
}
