/*
 * Holds an ArrayList of FindAttentionEntityItem in results on EntityObject; the getter hands back
 * that same list, which is null when it was never set.
 */
package com.branefen.didicarbaby.entity;

import java.util.ArrayList;

public class FindAttentionEntity extends EntityObject{
    private ArrayList<FindAttentionEntityItem> results;

    public ArrayList<FindAttentionEntityItem> getResults() {
        return results;
    }

    public void setResults(ArrayList<FindAttentionEntityItem> results) {
        this.results = results;
    }
}
