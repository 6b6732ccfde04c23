/*
 * Serializable base that the reply types extend, so every reply exposes errorCode and msg next to
 * its own fields. errorCode reads 0 when the reply omits it, the same value as success.
 */
package com.branefen.didicarbaby.entity;

import java.io.Serializable;

/**
 * 服务器返回数据的基类: every old-layer reply carries errorCode (0 means success) and msg.
 */
public class EntityObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	private String msg;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
