/*
 * Response wrapper listing goods as ShopGoodsItemEntity under results; results stays null until
 * set, so check before iterating.
 */
package com.branefen.libaccount.http.entity.shop;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class ShopGoodsEntity extends CommonEntity{

	public List<ShopGoodsItemEntity> results;

	public List<ShopGoodsItemEntity> getResults() {
		return results;
	}

	public void setResults(List<ShopGoodsItemEntity> results) {
		this.results = results;
	}
}
