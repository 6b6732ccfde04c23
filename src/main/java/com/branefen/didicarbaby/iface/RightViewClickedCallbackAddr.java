/*
 * Callback invoked when the right-side view of an address entry is clicked, passing that address
 * item.
 */
package com.branefen.didicarbaby.iface;

import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;

/**
 * 删除地址回调
 *
 */
public interface RightViewClickedCallbackAddr {

	void rightViewClick(MineUserAddrListEntityItem _item);
	
}
