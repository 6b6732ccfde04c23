/*
 * Wraps one DriveDiaryItemEntity in the public field results on top of CommonEntity; results stays
 * null until set.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

public class DriveDiaryEntity extends CommonEntity{
	public DriveDiaryItemEntity results;

	public DriveDiaryItemEntity getResults() {
		return results;
	}

	public void setResults(DriveDiaryItemEntity results) {
		this.results = results;
	}
	
}
