/*
 * Adds a results list of MineIntegralListEntityItem to CommonEntity, null until set.
 */
package com.branefen.libaccount.http.entity.persion;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class MineIntegralListEntity extends CommonEntity{
    public List<MineIntegralListEntityItem> results;

    public List<MineIntegralListEntityItem> getResults() {
        return results;
    }

    public void setResults(List<MineIntegralListEntityItem> results) {
        this.results = results;
    }
}
