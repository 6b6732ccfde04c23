/*
 * Same ShopGoodsItemEntity list shape as the detail and history answers; the class alone does not
 * tell which of them it holds.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;

import java.util.List;

/**
 * Answer holding a page of products in results.
 */
public class ShopGoodsEntity extends EntityObject {
    private List<ShopGoodsItemEntity> results;

    public List<ShopGoodsItemEntity> getResults() {
        return results;
    }
}
