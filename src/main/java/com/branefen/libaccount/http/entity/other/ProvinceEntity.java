/*
 * Adds a results list of ProvinceEntityItem to CommonEntity; results stays null until set.
 */
package com.branefen.libaccount.http.entity.other;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class ProvinceEntity extends CommonEntity{
    public List<ProvinceEntityItem> results;

    public List<ProvinceEntityItem> getResults() {
        return results;
    }

    public void setResults(List<ProvinceEntityItem> results) {
        this.results = results;
    }
}
