/*
 * Read-only sign-up row mixing underscore field names (true_name, phone_num, create_time,
 * join_num, activity_cost) with camel-case ones (orderId, activityStatus), so each getter follows
 * its field's own spelling. Counts and codes are ints that read 0 when absent; sex and
 * activity_cost are strings.
 */
package com.branefen.didicarbaby.entity;

/**
 * One sign-up to an activity.
 */
public class FindApplySuccessEntityItem {
    private String true_name;
    private String phone_num;
    private String create_time;
    private String sex;
    private int join_num;
    private String activity_cost;
    private int orderId;
    private String remark;
    private int activityStatus;

    public String getTrue_name() {
        return true_name;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSex() {
        return sex;
    }

    public int getJoin_num() {
        return join_num;
    }

    public String getActivity_cost() {
        return activity_cost;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getRemark() {
        return remark;
    }

    public int getActivityStatus() {
        return activityStatus;
    }
}
