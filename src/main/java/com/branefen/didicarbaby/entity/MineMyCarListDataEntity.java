/*
 * Holds a list of car items in a field named list, though its accessors are named getResults and
 * setResults.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

public class MineMyCarListDataEntity {
    private List<MineMyCarListDataEntityItem> list;

    public List<MineMyCarListDataEntityItem> getResults() {
        return list;
    }

    public void setResults(List<MineMyCarListDataEntityItem> list) {
        this.list = list;
    }
}
