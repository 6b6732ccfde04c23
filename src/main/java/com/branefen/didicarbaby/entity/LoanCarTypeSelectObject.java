/*
 * Mutable holder of a picked car type, filled through setters. cartypeId, cartypename and fullname
 * are strings, and year is an int that reads 0 until setYear is called.
 */
package com.branefen.didicarbaby.entity;

/**
 * The car type picked for a loan.
 */
public class LoanCarTypeSelectObject extends EntityObject {
    private String cartypeId;
    private String cartypename;
    private String fullname;
    private int year;

    public String getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(String cartypeId) {
        this.cartypeId = cartypeId;
    }

    public String getCartypename() {
        return cartypename;
    }

    public void setCartypename(String cartypename) {
        this.cartypename = cartypename;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
