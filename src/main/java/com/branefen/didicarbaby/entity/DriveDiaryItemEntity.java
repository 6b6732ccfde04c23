/*
 * Plain holder for a drive diary record: an account id, an int day, a terminal serial and a list
 * of day strings, with no logic beyond getters and setters.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

public class DriveDiaryItemEntity {

    /**
     * 用户ID
     */
    private int     accountId;
    /**
     * 时间
     */
    private int     day;
    /**
     * 终端SN
     */
    private String  sn;

    /**
     * The list is held by reference: getDriveDay returns this same list, so changes made through
     * it show up here. It is null until set.
     */
    private List<String> driveDay;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public List<String> getDriveDay() {
        return driveDay;
    }

    public void setDriveDay(List<String> driveDay) {
        this.driveDay = driveDay;
    }
}
