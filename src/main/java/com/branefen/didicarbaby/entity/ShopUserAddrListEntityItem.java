/*
 * Despite the list-style class name, results is a single MineUserAddrListEntityItem from the
 * address package, exposed read-only.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;

/**
 * Answer holding the default delivery address in results.
 */
public class ShopUserAddrListEntityItem extends EntityObject {
    private MineUserAddrListEntityItem results;

    public MineUserAddrListEntityItem getResults() {
        return results;
    }
}
