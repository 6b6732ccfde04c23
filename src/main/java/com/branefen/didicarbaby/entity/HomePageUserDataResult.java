/*
 * Middle layer of the home page user data: holds one HomePageGoodDriversData, so callers reach the
 * score through getResults().getGoodDrivers() and need a null check at each level.
 */
package com.branefen.didicarbaby.entity;

public class HomePageUserDataResult {
    /**
     * 个人数据对象
     */
    private HomePageGoodDriversData goodDrivers;

    public HomePageGoodDriversData getGoodDrivers() {
        return goodDrivers;
    }

    public void setGoodDrivers(HomePageGoodDriversData goodDrivers) {
        this.goodDrivers = goodDrivers;
    }
}
