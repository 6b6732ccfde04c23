/*
 * Callback delivering a newly chosen date to the listener as a single string.
 */
package com.branefen.didicarbaby.iface;

/**
 * OBS周选择时间callback
 * 
 */
public interface UpdateOnClickDateCallBack {
	public void changeDate(String date);
}
