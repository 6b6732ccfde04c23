package com.branefen.didicarbaby.entity;

/**
 * Response wrapper; results holds a single CarFlowItem.
 */
public class CarFlowEntity extends EntityObject {
	private CarFlowItem results;
    public CarFlowItem getResults() {
        return results;
    }

    public void setResults(CarFlowItem results) {
        this.results = results;
    }
}
