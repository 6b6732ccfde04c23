/*
 * Describes one row: a float amount, a second float named amountPerkm, and begin and end days kept
 * as free text, with no parsing.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

public class MonthCostItemEntity {

    public float amount;
    public float amountPerkm;
    /**
     * Nothing ties dayBeg to dayEnd, so a row whose end comes before its begin is stored
     * unchanged.
     */
    public String dayBeg;
    public String dayEnd;

    public float getAmount() {
        return amount;
    }

    public float getAmountPerkm() {
        return amountPerkm;
    }

    public String getDayBeg() {
        return dayBeg;
    }

    public String getDayEnd() {
        return dayEnd;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAmountPerkm(float amountPerkm) {
        this.amountPerkm = amountPerkm;
    }

    public void setDayBeg(String dayBeg) {
        this.dayBeg = dayBeg;
    }

    public void setDayEnd(String dayEnd) {
        this.dayEnd = dayEnd;
    }

}
