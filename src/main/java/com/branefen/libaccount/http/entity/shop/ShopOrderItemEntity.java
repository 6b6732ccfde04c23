/*
 * Response wrapper holding a single ShopGoodsItemEntity under results, the same item type that the
 * goods and history lists use.
 */
package com.branefen.libaccount.http.entity.shop;

import com.branefen.libaccount.http.entity.CommonEntity;

public class ShopOrderItemEntity extends CommonEntity {

    public ShopGoodsItemEntity results;

    public ShopGoodsItemEntity getResults() {
        return results;
    }

    public void setResults(ShopGoodsItemEntity results) {
        this.results = results;
    }

}
