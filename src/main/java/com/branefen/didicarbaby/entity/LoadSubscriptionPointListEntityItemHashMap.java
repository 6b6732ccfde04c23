/*
 * Same shape as LoadSubscriptionPathListEntityItemHashMap, but for a
 * LoadSubscriptionPointDetailEntityItem. Both fields have setters; type reads 0 and results stays
 * null until they are set.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.push.LoadSubscriptionPointDetailEntityItem;

/**
 * A changed point subscription and what happened to it (type).
 */
public class LoadSubscriptionPointListEntityItemHashMap extends EntityObject {
    private int type;
    private LoadSubscriptionPointDetailEntityItem results;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LoadSubscriptionPointDetailEntityItem getResults() {
        return results;
    }

    public void setResults(LoadSubscriptionPointDetailEntityItem results) {
        this.results = results;
    }
}
