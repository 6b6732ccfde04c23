package com.branefen.didicarbaby.iface;

import com.branefen.didicarbaby.entity.MineUserAddrListEntityItem;

public interface MineUserAddressListChangeListener {

	void add(MineUserAddrListEntityItem _item);
	void remove(MineUserAddrListEntityItem _item);
}
