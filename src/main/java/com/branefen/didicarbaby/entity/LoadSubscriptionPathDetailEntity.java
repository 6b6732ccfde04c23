/*
 * Wraps one LoadSubscriptionPathListEntityItem in results on EntityObject; it shares that item
 * type with the add, list and show-car entities beside it.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.address.LoadSubscriptionPathListEntityItem;

public class LoadSubscriptionPathDetailEntity extends EntityObject {

    private LoadSubscriptionPathListEntityItem results;

    public LoadSubscriptionPathListEntityItem getResults() {
        return results;
    }

    public void setResults(LoadSubscriptionPathListEntityItem results) {
        this.results = results;
    }
}
