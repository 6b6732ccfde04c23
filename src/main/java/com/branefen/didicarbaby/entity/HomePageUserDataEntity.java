/*
 * Wraps one HomePageUserDataResult in results on EntityObject, the outer layer above
 * HomePageGoodDriversData.
 */
package com.branefen.didicarbaby.entity;

public class HomePageUserDataEntity extends EntityObject{
    private HomePageUserDataResult results;

    public HomePageUserDataResult getResults() {
        return results;
    }

    public void setResults(HomePageUserDataResult results) {
        this.results = results;
    }
}
