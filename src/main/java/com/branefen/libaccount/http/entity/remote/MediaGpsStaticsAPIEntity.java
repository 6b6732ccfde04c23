package com.branefen.libaccount.http.entity.remote;

import com.branefen.libaccount.http.entity.CommonEntity;

public class MediaGpsStaticsAPIEntity extends CommonEntity {

    public double monthMileage;
    public String theMonth;
    /**
     * The primitive fields default to 0 and 0.0 when unset, so a zero mileage or day count cannot
     * be told apart from a missing one.
     */
    public int totalDays;

    public double getMonthMileage() {
        return monthMileage;
    }

    public String getTheMonth() {
        return theMonth;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setMonthMileage(double monthMileage) {
        this.monthMileage = monthMileage;
    }

    public void setTheMonth(String theMonth) {
        this.theMonth = theMonth;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }
}
