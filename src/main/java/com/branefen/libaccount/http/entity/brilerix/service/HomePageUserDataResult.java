/*
 * Holds the single goodDrivers object of a user data result; the sample in the comment below shows
 * the shape of that nested object.
 */
package com.branefen.libaccount.http.entity.brilerix.service;

public class HomePageUserDataResult {

    /**
     * "goodDrivers":{
     *             "dcoin":"36",
     *             "score":"78.0000",
     *             "scorePercent":"50.08"
     *         }
     */

    public HomePageGoodDriversData goodDrivers;

    public HomePageGoodDriversData getGoodDrivers () {
        return goodDrivers;
    }

    public void setGoodDrivers (HomePageGoodDriversData goodDrivers) {
        this.goodDrivers = goodDrivers;
    }

}
