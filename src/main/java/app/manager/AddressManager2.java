/*
 * Holds a list of user address entries that each new instance creates empty; the list is public,
 * so code reads and changes it directly.
 */
package app.manager;

import app.callback.AddressCallback;

import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;

import java.util.ArrayList;
import java.util.List;

public class AddressManager2 {

    public List<MineUserAddrListEntityItem> addresses;

    public static AddressManager2 instance;

    public AddressManager2() {
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
    }

    public void bindListener(AddressCallback listener) {

    }
}
