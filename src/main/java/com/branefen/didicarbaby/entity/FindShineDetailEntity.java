/*
 * Wraps one ShineItemEntity from the account library's shine package in results, adding only a
 * getter and setter to EntityObject.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.shine.ShineItemEntity;

public class FindShineDetailEntity extends EntityObject{
    private ShineItemEntity results;

    public ShineItemEntity getResults() {
        return results;
    }

    public void setResults(ShineItemEntity results) {
        this.results = results;
    }
}
