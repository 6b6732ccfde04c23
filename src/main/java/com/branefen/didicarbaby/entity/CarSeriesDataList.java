/*
 * Holds a list of CarSeriesData in a field named list, which getResults returns and setResult
 * replaces.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.car.CarSeriesData;
import java.util.List;

public class CarSeriesDataList extends EntityObject {
    private List<CarSeriesData> list;

    public List<CarSeriesData> getResults() {
        return list;
    }

    public void setResult(List<CarSeriesData> results) {
        this.list = results;
    }
}
