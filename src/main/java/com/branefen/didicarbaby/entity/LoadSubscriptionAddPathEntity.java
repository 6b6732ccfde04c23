/*
 * Wraps one LoadSubscriptionPathListEntityItem in a field named result, while its accessors are
 * named getResults and setResults. Binding by field name sees result; bean-style binding sees
 * results.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.address.LoadSubscriptionPathListEntityItem;

public class LoadSubscriptionAddPathEntity extends EntityObject {

    private LoadSubscriptionPathListEntityItem result;

    public LoadSubscriptionPathListEntityItem getResults() {
        return result;
    }

    public void setResults(LoadSubscriptionPathListEntityItem result) {
        this.result = result;
    }
}
