/*
 * Holds a List of FindShineDetailSayListEntityItem from the account library in results on
 * EntityObject; the getter returns that same list, or null when it was never set.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.shine.FindShineDetailSayListEntityItem;
import java.util.List;

public class FindShineDetailSayListEntity extends EntityObject{
    private List<FindShineDetailSayListEntityItem> results;

    public List<FindShineDetailSayListEntityItem> getResults() {
        return results;
    }

    public void setResults(List<FindShineDetailSayListEntityItem> results) {
        this.results = results;
    }
}
