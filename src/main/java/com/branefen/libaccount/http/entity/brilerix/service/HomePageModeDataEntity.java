/*
 * Response wrapper adding a result list of HomePagModeDataItem sections to CommonEntity; the list
 * is null until set and is stored by reference.
 */
package com.branefen.libaccount.http.entity.brilerix.service;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class HomePageModeDataEntity extends CommonEntity {
    public List<HomePagModeDataItem> result;

    public List<HomePagModeDataItem> getResult() {
        return result;
    }

    public void setResult(List<HomePagModeDataItem> result) {
        this.result = result;
    }
}
