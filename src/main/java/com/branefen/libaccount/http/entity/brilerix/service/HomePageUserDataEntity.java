/*
 * Response wrapper that adds one results object, a HomePageUserDataResult, on top of CommonEntity;
 * it is null until set.
 */
package com.branefen.libaccount.http.entity.brilerix.service;

import com.branefen.libaccount.http.entity.CommonEntity;

public class HomePageUserDataEntity extends CommonEntity {

    public HomePageUserDataResult results;

    public HomePageUserDataResult getResults() {
        return results;
    }

    public void setResults(HomePageUserDataResult results) {
        this.results = results;
    }
}
