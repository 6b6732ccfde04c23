/*
 * Same title, address, picture and time fields as MineMyAcitivityItem but without activityId, all
 * Strings with no setters.
 */
package com.branefen.didicarbaby.entity;

/**
 * One activity's details.
 */
public class ShineGetDiscoverDateInfo {
    private String title;
    private String address;
    private String picUrl1;
    private String startTime;
    private String endTime;
    /**
     * All four times are unparsed Strings; this class checks neither their format nor their order.
     */
    private String nowTime;
    private String finallyEndTime;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getPicUrl1() {
        return picUrl1;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    public String getFinallyEndTime() {
        return finallyEndTime;
    }
}
