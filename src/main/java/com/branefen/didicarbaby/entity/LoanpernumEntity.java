/*
 * Wraps one Loanpernum in result on EntityObject, with a plain getter and setter.
 */
package com.branefen.didicarbaby.entity;

public class LoanpernumEntity extends EntityObject {
    private Loanpernum result;

    public Loanpernum getResult() {
        return result;
    }

    public void setResult(Loanpernum result) {
        this.result = result;
    }
}
