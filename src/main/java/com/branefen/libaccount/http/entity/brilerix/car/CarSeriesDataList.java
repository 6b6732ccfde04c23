/*
 * Wraps a list of CarSeriesData on top of CommonEntity's fields; getResults and setResult read and
 * write the public list field directly, without copying.
 */
package com.branefen.libaccount.http.entity.brilerix.car;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

/**
 * Car series entity
 */
public class CarSeriesDataList extends CommonEntity {

    public List<CarSeriesData> list;

    public List<CarSeriesData> getResults() {
        return list;
    }

    public void setResult(List<CarSeriesData> list) {
        this.list = list;
    }
}
