/*
 * Pairs one TafficSubscriberListEntityItem with an int type code, and does not extend
 * CommonEntity.
 */
package com.branefen.libaccount.http.entity.traffic;

public class TrafficSubscriberPathItemResult {

    public TafficSubscriberListEntityItem results;
    /**
     * Primitive int, so type reads 0 when it was never set.
     */
    public int type = 0;

    public TafficSubscriberListEntityItem getResults() {
        return results;
    }

    public int getType() {
        return type;
    }

    public void setResults(TafficSubscriberListEntityItem results) {
        this.results = results;
    }

    public void setType(int type) {
        this.type = type;
    }
}
