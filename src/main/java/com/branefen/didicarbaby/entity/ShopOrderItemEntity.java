/*
 * Holds one ShopGoodsItemEntity directly in results, not a list, although the shop list answers
 * use the same item type.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;

/**
 * Answer holding one order in results.
 */
public class ShopOrderItemEntity extends EntityObject {
    private ShopGoodsItemEntity results;

    public ShopGoodsItemEntity getResults() {
        return results;
    }
}
