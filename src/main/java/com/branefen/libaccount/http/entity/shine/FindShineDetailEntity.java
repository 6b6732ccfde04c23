/*
 * Response wrapper whose results field holds a single ShineItemEntity, read or written directly or
 * through its getter and setter.
 */
package com.branefen.libaccount.http.entity.shine;

import com.branefen.libaccount.http.entity.CommonEntity;

public class FindShineDetailEntity extends CommonEntity {

	public ShineItemEntity results;

	public ShineItemEntity getResults() {
		return results;
	}

	public void setResults(ShineItemEntity results) {
		this.results = results;
	}


}
