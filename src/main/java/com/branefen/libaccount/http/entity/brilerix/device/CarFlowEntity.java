/*
 * Response wrapper carrying a single CarFlowItem in results, which stays null until set.
 */
package com.branefen.libaccount.http.entity.brilerix.device;

import com.branefen.libaccount.http.entity.CommonEntity;

public class CarFlowEntity extends CommonEntity
{
	public CarFlowItem results;

	public CarFlowItem getResults() {
		return results;
	}

	public void setResults(CarFlowItem results) {
		this.results = results;
	}

}
