/*
 * Response wrapper whose results field is a list of ShopGoodsItemEntity even for detail data, so
 * check for null or empty before taking an element.
 */
package com.branefen.libaccount.http.entity.shop;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class ShopGoodsDetailEntity extends CommonEntity {

    public List<ShopGoodsItemEntity> results;

    public List<ShopGoodsItemEntity> getResults() {
        return results;
    }

    public void setResults(List<ShopGoodsItemEntity> results) {
        this.results = results;
    }
}
