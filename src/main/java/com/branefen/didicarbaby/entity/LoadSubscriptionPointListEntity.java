/*
 * Holds a List of LoadSubscriptionPointDetailEntityItem in results on EntityObject, the list
 * counterpart of the point detail entity; getResults returns that same list reference.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.push.LoadSubscriptionPointDetailEntityItem;
import java.util.List;

public class LoadSubscriptionPointListEntity extends EntityObject {

    private List<LoadSubscriptionPointDetailEntityItem> results;

    public List<LoadSubscriptionPointDetailEntityItem> getResults() {
        return results;
    }

    public void setResults(List<LoadSubscriptionPointDetailEntityItem> results) {
        this.results = results;
    }
}
