/*
 * Callback asking the host activity to open the shop screen for a string id.
 */
package com.branefen.didicarbaby.iface;

public interface ToShopCallBack {
	//子activity回调接口
    void toShop(String _id);
}
