/*
 * Holds two running totals, a money amount as a double and a user count as an int, both defaulting
 * to 0 when unset.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

public class LoanValuationCount
{

    public double moneyNum;// ： 0, //评估总金额

    public int userNum;// ： 0 //评估总人次

    public double getMoneyNum()
    {
        return moneyNum;
    }

    public int getUserNum()
    {
        return userNum;
    }

    public void setMoneyNum(double moneyNum)
    {
        this.moneyNum = moneyNum;
    }

    public void setUserNum(int userNum)
    {
        this.userNum = userNum;
    }

}
