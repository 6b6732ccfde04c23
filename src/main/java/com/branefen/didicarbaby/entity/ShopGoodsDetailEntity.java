/*
 * Though the answer holds one product, results is a list, so callers must handle a null or empty
 * list before taking an element.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;

import java.util.List;

/**
 * Answer holding one product in results.
 */
public class ShopGoodsDetailEntity extends EntityObject {
    private List<ShopGoodsItemEntity> results;

    public List<ShopGoodsItemEntity> getResults() {
        return results;
    }
}
