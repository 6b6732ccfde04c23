/*
 * Wrapper extending CommonEntity whose results hold TrafficPeccancyCityEntityItem provinces; the
 * getter is named getResults while the setter is named setResult.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class TrafficPeccancyCityEntity extends CommonEntity {
	public List<TrafficPeccancyCityEntityItem> results;

	public List<TrafficPeccancyCityEntityItem> getResults() {
		return results;
	}

	public void setResult(List<TrafficPeccancyCityEntityItem> results) {
		this.results = results;
	}
	
}
