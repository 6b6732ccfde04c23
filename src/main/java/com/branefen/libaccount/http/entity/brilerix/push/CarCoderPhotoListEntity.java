/*
 * Wrapper extending CommonEntity whose payload field is named results, in the plural, and holds a
 * list of CarCoderPhotoListItemEntity.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class CarCoderPhotoListEntity extends CommonEntity {
	public List<CarCoderPhotoListItemEntity> results;

	public List<CarCoderPhotoListItemEntity> getResults() {
		return results;
	}

	public void setResults(List<CarCoderPhotoListItemEntity> results) {
		this.results = results;
	}

}
