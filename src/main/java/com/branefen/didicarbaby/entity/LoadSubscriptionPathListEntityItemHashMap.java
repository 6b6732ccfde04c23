/*
 * Mutable wrapper: unlike most replies here, both of its fields have setters, so it can be built
 * from a changed LoadSubscriptionPathListEntityItem and an int type. The meaning of each type
 * value is not defined in this class.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.address.LoadSubscriptionPathListEntityItem;

/**
 * A changed path subscription and what happened to it (type).
 */
public class LoadSubscriptionPathListEntityItemHashMap extends EntityObject {
    private int type;
    private LoadSubscriptionPathListEntityItem results;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LoadSubscriptionPathListEntityItem getResults() {
        return results;
    }

    public void setResults(LoadSubscriptionPathListEntityItem results) {
        this.results = results;
    }
}
