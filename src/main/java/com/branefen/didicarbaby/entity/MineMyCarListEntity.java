/*
 * Wraps a response whose results field holds a list of MineMyCarListDataEntityItem entries; unlike
 * MineMyCarListDataEntity, it extends EntityObject.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

public class MineMyCarListEntity extends EntityObject{
    private List<MineMyCarListDataEntityItem> results;

    public List<MineMyCarListDataEntityItem> getResults() {
        return results;
    }

    public void setResults(List<MineMyCarListDataEntityItem> results) {
        this.results = results;
    }
}
