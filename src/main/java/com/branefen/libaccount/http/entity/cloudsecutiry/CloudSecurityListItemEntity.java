/*
 * Plain record for one entry of the list that CloudSecurityListEntity returns: a user's mobile
 * number, group, enable flag, start and end times, weekday text, and creation and update details.
 * Every field is public and has a matching getter and setter, so callers can use either.
 */
package com.branefen.libaccount.http.entity.cloudsecutiry;

public class CloudSecurityListItemEntity {
    /**
     * All the time and weekday values stay as unparsed strings, so any comparison or scheduling
     * needs parsing at the call site.
     */
    public String createTime;
    /**
     * The enable flag is a String, not a boolean, so callers compare text values.
     */
    public String enable;
    public String endTime;
    public String group;
    public String mobile;
    public String startTime;
    public String updatedBy;
    /**
     * userId is the only primitive field, so it reads 0 when never set, while the eight String
     * fields stay null.
     */
    public int userId;
    public String weekDayStr;

    public String getCreateTime() {
        return createTime;
    }

    public String getEnable() {
        return enable;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGroup() {
        return group;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public int getUserId() {
        return userId;
    }

    public String getWeekDayStr() {
        return weekDayStr;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWeekDayStr(String weekDayStr) {
        this.weekDayStr = weekDayStr;
    }
}
