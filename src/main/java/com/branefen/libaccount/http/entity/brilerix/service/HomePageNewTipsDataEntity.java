/*
 * Response wrapper that adds a result list of HomePageNewIconSignDataItem entries to CommonEntity;
 * the list is null until set and is held by reference without copying.
 */
package com.branefen.libaccount.http.entity.brilerix.service;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class HomePageNewTipsDataEntity extends CommonEntity {
    public List<HomePageNewIconSignDataItem> result;

    public List<HomePageNewIconSignDataItem> getResult() {
        return result;
    }

    public void setResult(List<HomePageNewIconSignDataItem> result) {
        this.result = result;
    }
}
