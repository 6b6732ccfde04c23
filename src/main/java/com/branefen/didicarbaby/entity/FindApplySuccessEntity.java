/*
 * Wraps one FindApplySuccessEntityItem in results on EntityObject, exposed through a plain getter
 * and setter.
 */
package com.branefen.didicarbaby.entity;

public class FindApplySuccessEntity extends EntityObject{
    private FindApplySuccessEntityItem results;

    public FindApplySuccessEntityItem getResults() {
        return results;
    }

    public void setResults(FindApplySuccessEntityItem results) {
        this.results = results;
    }
}
