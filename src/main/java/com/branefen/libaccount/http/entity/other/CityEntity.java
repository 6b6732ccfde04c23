/*
 * Adds a results list of CityEntityItem to CommonEntity; results is null until set.
 */
package com.branefen.libaccount.http.entity.other;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class CityEntity extends CommonEntity{
    public List<CityEntityItem> results;

    public List<CityEntityItem> getResults() {
        return results;
    }

    public void setResults(List<CityEntityItem> results) {
        this.results = results;
    }
}
