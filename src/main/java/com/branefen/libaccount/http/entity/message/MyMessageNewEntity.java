/*
 * Extends CommonEntity with an ArrayList of MyMessageNewItemEntity under results; the setter
 * stores the caller's list and the getter returns that same reference.
 */
package com.branefen.libaccount.http.entity.message;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

/**
 * Response wrapper holding the newest message of each type in results.
 */
public class MyMessageNewEntity extends CommonEntity {
    public ArrayList<MyMessageNewItemEntity> results;

    public ArrayList<MyMessageNewItemEntity> getResults() {
        return results;
    }

    public void setResults(ArrayList<MyMessageNewItemEntity> results) {
        this.results = results;
    }
}
