/*
 * Groups one brand, one series and one type in a single holder; all three references start null
 * and are filled only through the setters or the public fields.
 */
package com.branefen.libaccount.http.entity.brilerix.car;

/**
 * Car brand, series and type
 */
public class CarBrandType {
    public CarBrandData mCarBrandData;
    public CarSeriesData mCarSeriesData;
    public CarTypeData mCarTypeData;

    public CarBrandData getmCarBrandData() {
        return mCarBrandData;
    }

    public CarSeriesData getmCarSeriesData() {
        return mCarSeriesData;
    }

    public CarTypeData getmCarTypeData() {
        return mCarTypeData;
    }

    /**
     * Nothing here checks that the series or type passed in belongs to the brand.
     */
    public void setmCarBrandData(CarBrandData mCarBrandData) {
        this.mCarBrandData = mCarBrandData;
    }

    public void setmCarSeriesData(CarSeriesData mCarSeriesData) {
        this.mCarSeriesData = mCarSeriesData;
    }

    public void setmCarTypeData(CarTypeData mCarTypeData) {
        this.mCarTypeData = mCarTypeData;
    }
}
