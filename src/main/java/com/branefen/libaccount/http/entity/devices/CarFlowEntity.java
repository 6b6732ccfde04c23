/*
 * Response type on CommonEntity that carries one CarFlowItem in its field results.
 */
package com.branefen.libaccount.http.entity.devices;

import com.branefen.libaccount.http.entity.CommonEntity;

public class CarFlowEntity extends CommonEntity {
    public CarFlowItem results;

    public CarFlowItem getResults() {
        return results;
    }

    public void setResults(CarFlowItem results) {
        this.results = results;
    }
}
