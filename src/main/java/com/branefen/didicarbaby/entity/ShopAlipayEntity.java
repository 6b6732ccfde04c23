/*
 * Holds a single ShopAlipayEntityItem, not a list, in results; unlike most answers here it also
 * has a setter to replace it.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.shop.ShopAlipayEntityItem;

/**
 * Answer holding the Alipay order data in results.
 */
public class ShopAlipayEntity extends EntityObject {
    private ShopAlipayEntityItem results;

    public ShopAlipayEntityItem getResults() {
        return results;
    }

    public void setResults(ShopAlipayEntityItem results) {
        this.results = results;
    }
}
