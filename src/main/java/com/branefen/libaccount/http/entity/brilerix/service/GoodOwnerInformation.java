/*
 * Response wrapper that adds one results field, a GoodOwnerInformationItem, on top of
 * CommonEntity; results stays null until set.
 */
package com.branefen.libaccount.http.entity.brilerix.service;

import com.branefen.libaccount.http.entity.CommonEntity;

public class GoodOwnerInformation extends CommonEntity {

    public GoodOwnerInformationItem results;

    public GoodOwnerInformationItem getResults() {
        return results;
    }

    public void setResults(GoodOwnerInformationItem results) {
        this.results = results;
    }
}
