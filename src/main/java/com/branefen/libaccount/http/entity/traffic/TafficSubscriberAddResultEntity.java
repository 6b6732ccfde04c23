/*
 * Extends CommonEntity with one TafficSubscriberListEntityItem, stored in a field named result
 * even though the accessors are getResults and setResults.
 */
package com.branefen.libaccount.http.entity.traffic;

import com.branefen.libaccount.http.entity.CommonEntity;

public class TafficSubscriberAddResultEntity extends CommonEntity {

    public TafficSubscriberListEntityItem result;

    public TafficSubscriberListEntityItem getResults() {
        return result;
    }

    public void setResults(TafficSubscriberListEntityItem result) {
        this.result = result;
    }
}
