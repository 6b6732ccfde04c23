/*
 * Groups LoanCarType entries by year, and LoanCarTypeEntity holds a list of these groups.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import java.util.List;

public class LoanCarTypeList
{

    public List<LoanCarType> list;

    /**
     * Primitive int, so a missing value reads as 0 rather than null.
     */
    public int year;// ： 0, //年款

    public List<LoanCarType> getList()
    {
        return list;
    }

    public int getYear()
    {
        return year;
    }

    public void setList(List<LoanCarType> list)
    {
        this.list = list;
    }

    public void setYear(int year)
    {
        this.year = year;
    }

}
