/*
 * Holds a city's code and name as Strings; since the code is text, leading zeros or letters in it
 * are kept exactly as given.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

/**
 * One city of the valuation city list.
 */
public class LoanCityEntity {
    public String cityCode;
    public String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
