/*
 * Holds a List of LoadSubscriptionPathListEntityItem in results on EntityObject, the list form of
 * the item the detail entity carries singly; getResults returns that same list.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.address.LoadSubscriptionPathListEntityItem;
import java.util.List;

public class LoadSubscriptionPathListEntity extends EntityObject {

    private List<LoadSubscriptionPathListEntityItem> results;

    public List<LoadSubscriptionPathListEntityItem> getResults() {
        return results;
    }

    public void setResults(List<LoadSubscriptionPathListEntityItem> results) {
        this.results = results;
    }
}
