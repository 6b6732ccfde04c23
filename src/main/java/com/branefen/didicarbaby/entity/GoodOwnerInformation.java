/*
 * Wraps one GoodOwnerInformationItem in results on EntityObject, exposed through a plain getter
 * and setter.
 */
package com.branefen.didicarbaby.entity;

public class GoodOwnerInformation extends EntityObject{
    private GoodOwnerInformationItem results;

    public GoodOwnerInformationItem getResults() {
        return results;
    }

    public void setResults(GoodOwnerInformationItem results) {
        this.results = results;
    }
}
