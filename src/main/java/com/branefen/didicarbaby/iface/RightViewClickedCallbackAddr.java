package com.branefen.didicarbaby.iface;

import com.branefen.didicarbaby.entity.MineUserAddrListEntityItem;

/**
 * 删除地址回调
 *
 */
public interface RightViewClickedCallbackAddr {

	void rightViewClick(MineUserAddrListEntityItem _item);
	
}
