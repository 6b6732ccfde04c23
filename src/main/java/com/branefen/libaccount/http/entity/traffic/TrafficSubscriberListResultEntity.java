/*
 * Extends CommonEntity with an ArrayList of TafficSubscriberListEntityItem in results; a null
 * field and an empty list are distinct states that callers must handle separately.
 */
package com.branefen.libaccount.http.entity.traffic;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

public class TrafficSubscriberListResultEntity extends CommonEntity {

    public ArrayList<TafficSubscriberListEntityItem> results;

    public ArrayList<TafficSubscriberListEntityItem> getResults() {
        return results;
    }

    public void setResults(ArrayList<TafficSubscriberListEntityItem> results) {
        this.results = results;
    }
}
