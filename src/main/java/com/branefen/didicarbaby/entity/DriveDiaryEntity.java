/*
 * Wraps one DriveDiaryItemEntity in results on EntityObject, with a plain getter and setter.
 */
package com.branefen.didicarbaby.entity;

public class DriveDiaryEntity extends EntityObject {
    private DriveDiaryItemEntity results;

    public DriveDiaryItemEntity getResults() {
        return results;
    }

    public void setResults(DriveDiaryItemEntity results) {
        this.results = results;
    }
}
