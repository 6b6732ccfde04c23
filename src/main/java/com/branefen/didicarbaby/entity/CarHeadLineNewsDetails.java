/*
 * Wraps one CarHeadLineNewsDetailsResult under result; it stays null until setResult assigns it.
 */
package com.branefen.didicarbaby.entity;

public class CarHeadLineNewsDetails extends EntityObject {
    private CarHeadLineNewsDetailsResult result;

    public CarHeadLineNewsDetailsResult getResult() {
        return result;
    }

    public void setResult(CarHeadLineNewsDetailsResult result) {
        this.result = result;
    }
}
