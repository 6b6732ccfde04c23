/*
 * Listener told when an address item is added to or removed from a list, receiving that item
 * itself.
 */
package com.branefen.didicarbaby.iface;

import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;

public interface MineUserAddressListChangeListener {

	void add(MineUserAddrListEntityItem _item);
	void remove(MineUserAddrListEntityItem _item);
}
