/*
 * Holds a list of CarBrandData in a field named list; getResults and setResult both read and write
 * that one field.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.car.CarBrandData;
import java.util.List;

public class CarBrandDataList extends EntityObject {
    private List<CarBrandData> list;

    public List<CarBrandData> getResults() {
        return list;
    }

    public void setResult(List<CarBrandData> results) {
        this.list = results;
    }
}
