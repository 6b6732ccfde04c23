/*
 * Serializable holder for a loan limit: an online service URL, a double valuation price and a list
 * of period entries, with plain getters and setters.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.loan.LoanLimtiPeriod;
import java.io.Serializable;
import java.util.List;

public class LoanLimitObject implements Serializable{
    /**
     * Changing this value makes copies serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 55L;
    private String onlineServiceUrl;
    private double valuationPrice;
    /**
     * Serializing also writes this list and its elements, so any non-null list and its elements
     * must be Serializable.
     */
    private List<LoanLimtiPeriod> periodList;
    public String getOnlineServiceUrl() {
        return onlineServiceUrl;
    }
    public void setOnlineServiceUrl(String onlineServiceUrl) {
        this.onlineServiceUrl = onlineServiceUrl;
    }
    public double getValuationPrice() {
        return valuationPrice;
    }
    public void setValuationPrice(double valuationPrice) {
        this.valuationPrice = valuationPrice;
    }
    public List<LoanLimtiPeriod> getPeriodList() {
        return periodList;
    }
    public void setPeriodList(List<LoanLimtiPeriod> periodList) {
        this.periodList = periodList;
    }
}
