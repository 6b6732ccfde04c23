/*
 * Wraps a list of MineMyCarListDataEntityItem entries on top of CommonEntity's fields; getResults
 * returns the stored list itself, which stays null until set.
 */
package com.branefen.libaccount.http.entity.brilerix.car;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

/**
 * 我的爱车实体
 */
public class MineMyCarListEntity extends CommonEntity {
    public List<MineMyCarListDataEntityItem> results;//查询结果集

    public List<MineMyCarListDataEntityItem> getResults() {
        return results;
    }

    public void setResults(List<MineMyCarListDataEntityItem> results) {
        this.results = results;
    }
}
