/*
 * Wraps one GetDefaultPageConfigItem in results on EntityObject, with a plain getter and setter
 * and no other logic.
 */
package com.branefen.didicarbaby.entity;

public class GetDefaultPageConfigEntity extends EntityObject{
    private GetDefaultPageConfigItem results;

    public GetDefaultPageConfigItem getResults() {
        return results;
    }

    public void setResults(GetDefaultPageConfigItem results) {
        this.results = results;
    }
}
