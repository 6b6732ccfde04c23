/*
 * Wraps a single MineUserAddrListEntityItem in a subclass of CommonEntity, exposing it through a
 * public field and a matching getter and setter pair.
 */
package com.branefen.libaccount.http.entity.shop;

import com.branefen.libaccount.http.entity.CommonEntity;
import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;

public class ShopUserAddrListEntityItem extends CommonEntity {

    public MineUserAddrListEntityItem results;

    public MineUserAddrListEntityItem getResults() {
        return results;
    }

    public void setResults(MineUserAddrListEntityItem results) {
        this.results = results;
    }
}
