/*
 * Response wrapper around CommonEntity whose results field holds a list of
 * FindShineDetailSayListEntityItem; the field stays null until something sets it.
 */
package com.branefen.libaccount.http.entity.shine;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class FindShineDetailSayListEntity extends CommonEntity {
	public List<FindShineDetailSayListEntityItem> results;

	public List<FindShineDetailSayListEntityItem> getResults() {
		return results;
	}

	public void setResults(List<FindShineDetailSayListEntityItem> results) {
		this.results = results;
	}

}
