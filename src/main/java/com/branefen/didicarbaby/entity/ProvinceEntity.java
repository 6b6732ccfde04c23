/*
 * Wraps a response whose results field holds a list of ProvinceEntityItem entries; getResults
 * returns null until a parse or setResults fills it.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.other.ProvinceEntityItem;
import java.util.List;

public class ProvinceEntity extends EntityObject{

    private List<ProvinceEntityItem> results;

    public List<ProvinceEntityItem> getResults() {
        return results;
    }

    public void setResults(List<ProvinceEntityItem> results) {
        this.results = results;
    }
}
