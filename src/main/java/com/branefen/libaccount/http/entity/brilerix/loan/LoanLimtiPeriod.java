/*
 * Pairs a number of periods with a monthly rate as one row of LoanLimitObject.periodList; both are
 * primitives and default to 0.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import java.io.Serializable;

public class LoanLimtiPeriod implements Serializable
{

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 56L;

    public double monthRate;// 月利率

    public int periods;

    public double getMonthRate()
    {
        return monthRate;
    }

    public int getPeriods()
    {
        return periods;
    }

    public void setMonthRate(double monthRate)
    {
        this.monthRate = monthRate;
    }

    public void setPeriods(int periods)
    {
        this.periods = periods;
    }

    /**
     * Static accessor returning the constant 56, usable without an instance.
     */
    public static long getSerialVersionUID()
    {
        return serialVersionUID;
    }

}
