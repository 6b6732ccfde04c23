/*
 * Reuses ShopGoodsItemEntity for bought products, so history rows share the product item type and
 * its fields.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;

import java.util.List;

/**
 * Answer holding a page of bought products in results.
 */
public class ShopHistoryEntity extends EntityObject {
    private List<ShopGoodsItemEntity> results;

    public List<ShopGoodsItemEntity> getResults() {
        return results;
    }
}
