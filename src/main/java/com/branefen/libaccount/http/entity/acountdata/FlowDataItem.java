/*
 * One data-usage record: a boxed type code, a date string, a request time, and total, remaining
 * and used amounts as primitive longs, each with plain accessors.
 */
package com.branefen.libaccount.http.entity.acountdata;

public class FlowDataItem {

    public Integer flowType;
    public String flowDate;
    /**
     * The primitive longs stay 0 unless set, so an absent value cannot be told apart from a real
     * zero; flowType is an Integer and stays null instead.
     */
    public long total;
    public long remain;
    public long used;
    public String reqTime;

    public Integer getFlowType() {
        return flowType;
    }

    public void setFlowType(Integer flowType) {
        this.flowType = flowType;
    }

    public String getFlowDate() {
        return flowDate;
    }

    public void setFlowDate(String flowDate) {
        this.flowDate = flowDate;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getRemain() {
        return remain;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public long getUsed() {
        return used;
    }

    public void setUsed(long used) {
        this.used = used;
    }

    public String getReqTime() {
        return reqTime;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }
}
