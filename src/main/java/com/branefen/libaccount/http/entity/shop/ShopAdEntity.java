/*
 * Response wrapper holding the list of ShopAdEntityItem entries in results, beside the fields
 * inherited from CommonEntity.
 */
package com.branefen.libaccount.http.entity.shop;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class ShopAdEntity extends CommonEntity {

	public List<ShopAdEntityItem> results;

	public List<ShopAdEntityItem> getResults() {
		return results;
	}

	public void setResults(List<ShopAdEntityItem> results) {
		this.results = results;
	}

}
