/*
 * Callback delivering a chosen hour and minute as boxed Integers, so either argument may be null.
 */
package com.branefen.didicarbaby.iface;

/**
 * OBS日选择时间callback
 * 
 */
public interface UpdateOnClickTimeCallBack {
	public void changeTime(Integer hour, Integer minute);
}
