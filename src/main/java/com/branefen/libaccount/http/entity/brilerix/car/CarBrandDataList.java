/*
 * Wraps a list of CarBrandData on top of the fields inherited from CommonEntity.
 */
package com.branefen.libaccount.http.entity.brilerix.car;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

/**
 * Car brand entity
 */
public class CarBrandDataList extends CommonEntity {

    public List<CarBrandData> list;

    /**
     * Returns the stored list itself rather than a copy; it is null until set.
     */
    public List<CarBrandData> getResults() {
        return list;
    }

    public void setResult(List<CarBrandData> list) {
        this.list = list;
    }
}
