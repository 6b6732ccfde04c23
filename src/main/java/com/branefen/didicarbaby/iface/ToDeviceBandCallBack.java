/*
 * Callback asking the host activity to open the band screen for an int id.
 */
package com.branefen.didicarbaby.iface;

public interface ToDeviceBandCallBack {
	//子activity回调接口
    void toBandActivity(int _id);
}
