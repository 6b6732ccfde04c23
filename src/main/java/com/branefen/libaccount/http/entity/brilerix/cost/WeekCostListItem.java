/*
 * Pairs a float amount with day and sn strings for one list row, stored as given with no date
 * parsing. It declares no serialVersionUID, so one is derived from the class shape.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

import java.io.Serializable;

public class WeekCostListItem implements Serializable {

    public float amount;
    public String day;
    public String sn;

    public float getAmount() {
        return amount;
    }

    public String getDay() {
        return day;
    }

    public String getSn() {
        return sn;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
