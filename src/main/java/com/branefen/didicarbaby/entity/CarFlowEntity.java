/*
 * Wraps one flow record under results.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.device.CarFlowItem;

public class CarFlowEntity extends EntityObject {
	private CarFlowItem results;
    public CarFlowItem getResults() {
        return results;
    }

    public void setResults(CarFlowItem results) {
        this.results = results;
    }
}
