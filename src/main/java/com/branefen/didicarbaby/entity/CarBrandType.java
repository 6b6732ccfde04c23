/*
 * Groups one brand, one series and one type object in a single holder with plain getters and
 * setters. Unlike the response wrappers beside it, it does not extend EntityObject. Each field
 * starts null and stays null until its setter runs, so callers must check each one before use.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.car.CarTypeData;
import com.branefen.libaccount.http.entity.brilerix.car.CarSeriesData;
import com.branefen.libaccount.http.entity.brilerix.car.CarBrandData;

//仅仅用于，将不同类型的数据封装到一起，方便使用，并不需要进行JSON 解析
public class CarBrandType {
    private CarBrandData mCarBrandData;
    private CarSeriesData mCarSeriesData;
    private CarTypeData mCarTypeData;

    public CarBrandData getmCarBrandData() {
        return mCarBrandData;
    }

    public void setmCarBrandData(CarBrandData mCarBrandData) {
        this.mCarBrandData = mCarBrandData;
    }

    public CarSeriesData getmCarSeriesData() {
        return mCarSeriesData;
    }

    public void setmCarSeriesData(CarSeriesData mCarSeriesData) {
        this.mCarSeriesData = mCarSeriesData;
    }

    public CarTypeData getmCarTypeData() {
        return mCarTypeData;
    }

    public void setmCarTypeData(CarTypeData mCarTypeData) {
        this.mCarTypeData = mCarTypeData;
    }
}
