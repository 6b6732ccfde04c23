/*
 * Holds a List of HomePagModeDataItem from the account library in result on EntityObject; the
 * getter returns that same list, or null if it was never set.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.service.HomePagModeDataItem;

import java.util.List;

public class HomePageModeDataEntity extends EntityObject {
    private List<HomePagModeDataItem> result;

    public List<HomePagModeDataItem> getResult() {
        return result;
    }

    public void setResult(List<HomePagModeDataItem> result) {
        this.result = result;
    }

}
