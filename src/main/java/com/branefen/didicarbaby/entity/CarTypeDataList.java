/*
 * Holds a list of CarTypeData in a field named list; getResults returns it and setResult
 * overwrites it.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.car.CarTypeData;
import java.util.List;

public class CarTypeDataList extends EntityObject {
    private List<CarTypeData> list;

    public List<CarTypeData> getResults() {
        return list;
    }

    public void setResult(List<CarTypeData> results) {
        this.list = results;
    }
}
