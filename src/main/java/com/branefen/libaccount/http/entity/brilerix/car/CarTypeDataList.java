/*
 * Wraps a list of CarTypeData on top of CommonEntity's fields; the accessors read and write the
 * public list field directly, so it is null until set.
 */
package com.branefen.libaccount.http.entity.brilerix.car;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

/**
 * Vehicle type entity
 */
public class CarTypeDataList extends CommonEntity {

    public List<CarTypeData> list;

    public List<CarTypeData> getResults() {
        return list;
    }

    public void setResult(List<CarTypeData> list) {
        this.list = list;
    }
}
