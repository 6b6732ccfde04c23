/*
 * Carries the shop advert items as a list in results, returned by reference with no setter in this
 * class.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.shop.ShopAdEntityItem;

import java.util.List;

/**
 * Answer holding the shop adverts in results.
 */
public class ShopAdEntity extends EntityObject {
    private List<ShopAdEntityItem> results;

    public List<ShopAdEntityItem> getResults() {
        return results;
    }
}
