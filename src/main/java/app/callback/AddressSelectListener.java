/*
 * Single-method callback that receives a selected user address entry.
 */
package app.callback;

import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;

public interface AddressSelectListener {

    void onAddressSelected(MineUserAddrListEntityItem item);
}
