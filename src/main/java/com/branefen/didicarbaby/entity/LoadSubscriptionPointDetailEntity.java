/*
 * Wraps one LoadSubscriptionPointDetailEntityItem in a field named result, exposed through
 * getResults and setResults, so field-based and accessor-based binding see different names.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.push.LoadSubscriptionPointDetailEntityItem;

public class LoadSubscriptionPointDetailEntity extends EntityObject {
    private LoadSubscriptionPointDetailEntityItem result;

    public LoadSubscriptionPointDetailEntityItem getResults() {
        return result;
    }

    public void setResults(LoadSubscriptionPointDetailEntityItem result) {
        this.result = result;
    }
}
