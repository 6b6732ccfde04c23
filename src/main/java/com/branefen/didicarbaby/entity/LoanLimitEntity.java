/*
 * Wraps one LoanLimitObject in result on EntityObject, with a plain getter and setter.
 */
package com.branefen.didicarbaby.entity;

public class LoanLimitEntity extends EntityObject {
    private LoanLimitObject result;

    public LoanLimitObject getResult() {
        return result;
    }

    public void setResult(LoanLimitObject result) {
        this.result = result;
    }
}
