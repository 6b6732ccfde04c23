/*
 * Wraps one CarStatusEntity under results alongside whatever EntityObject holds; it stays null
 * unless set.
 */
package com.branefen.didicarbaby.entity;

public class CarCorderStatjEntity extends EntityObject {
    private  CarStatusEntity results;

    public CarStatusEntity getResults() {
        return results;
    }

    public void setResults(CarStatusEntity results) {
        this.results = results;
    }
}
