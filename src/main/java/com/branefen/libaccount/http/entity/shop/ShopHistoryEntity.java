/*
 * Response wrapper listing ShopGoodsItemEntity records under results, the same shape as
 * ShopGoodsEntity and ShopGoodsDetailEntity.
 */
package com.branefen.libaccount.http.entity.shop;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class ShopHistoryEntity extends CommonEntity {

	public List<ShopGoodsItemEntity> results;

	public List<ShopGoodsItemEntity> getResults() {
		return results;
	}

	public void setResults(List<ShopGoodsItemEntity> results) {
		this.results = results;
	}
}
