/*
 * Response wrapper extending CommonEntity with one ShopAlipayEntityItem under results, reachable
 * directly or through its getter and setter.
 */
package com.branefen.libaccount.http.entity.shop;

import com.branefen.libaccount.http.entity.CommonEntity;

public class ShopAlipayEntity extends CommonEntity {

    public ShopAlipayEntityItem results;

    public ShopAlipayEntityItem getResults() {
        return results;
    }

    public void setResults(ShopAlipayEntityItem results) {
        this.results = results;
    }
}
