/*
 * Carries one chosen car type as an id, a short name, a full name and a year, exposed through
 * plain getters and setters with no validation.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

public class LoanCarTypeSelectObject
{

    public String cartypeId;//  "string", //型号

    public String cartypename;//  "string", //车型名称

    public String fullname;//  "string", //品牌车型名称

    /**
     * The string fields default to null, but this primitive defaults to 0, so an unset year cannot
     * be told apart from year 0.
     */
    public int year;//  0, //年款

    public String getCartypeId()
    {
        return cartypeId;
    }

    public String getCartypename()
    {
        return cartypename;
    }

    public String getFullname()
    {
        return fullname;
    }

    public int getYear()
    {
        return year;
    }

    public void setCartypeId(String cartypeId)
    {
        this.cartypeId = cartypeId;
    }

    public void setCartypename(String cartypename)
    {
        this.cartypename = cartypename;
    }

    public void setFullname(String fullname)
    {
        this.fullname = fullname;
    }

    public void setYear(int year)
    {
        this.year = year;
    }

}
