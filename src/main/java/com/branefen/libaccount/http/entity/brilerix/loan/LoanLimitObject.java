/*
 * Holds a valuation price, an online service address and a list of LoanLimtiPeriod options, each
 * pairing a period count with a monthly rate. It implements Serializable, and so does its list
 * element type.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import java.io.Serializable;
import java.util.List;

public class LoanLimitObject implements Serializable
{

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 55L;

    public String onlineServiceUrl;// 在线客服接口地址

    public List<LoanLimtiPeriod> periodList;

    public double valuationPrice;// ： 0, //估价

    public String getOnlineServiceUrl()
    {
        return onlineServiceUrl;
    }

    public List<LoanLimtiPeriod> getPeriodList()
    {
        return periodList;
    }

    public double getValuationPrice()
    {
        return valuationPrice;
    }

    public void setOnlineServiceUrl(String onlineServiceUrl)
    {
        this.onlineServiceUrl = onlineServiceUrl;
    }

    public void setPeriodList(List<LoanLimtiPeriod> periodList)
    {
        this.periodList = periodList;
    }

    public void setValuationPrice(double valuationPrice)
    {
        this.valuationPrice = valuationPrice;
    }

}
