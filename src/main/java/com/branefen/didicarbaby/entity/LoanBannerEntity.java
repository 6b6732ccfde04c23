/*
 * Wraps one LoanBannerDetail in result on EntityObject, with a plain getter and setter.
 */
package com.branefen.didicarbaby.entity;

public class LoanBannerEntity extends EntityObject {
    private LoanBannerDetail result;

    public LoanBannerDetail getResult() {
        return result;
    }

    public void setResult(LoanBannerDetail result) {
        this.result = result;
    }
}
