/*
 * Read-only pair: userNum as an int and moneyNum as a double, both 0 when absent.
 */
package com.branefen.didicarbaby.entity;

/**
 * Loan figures: number of users and total money lent.
 */
public class Loanpernum {
    private int userNum;
    private double moneyNum;

    public int getUserNum() {
        return userNum;
    }

    public double getMoneyNum() {
        return moneyNum;
    }
}
