/*
 * Carries an ArrayList of CarErrorMyMessageTypeItemEntity under results; changes made through the
 * returned list also show in this object.
 */
package com.branefen.didicarbaby.entity;

import java.util.ArrayList;

public class CarErrorMyMessageTypeEntity extends EntityObject {
	private ArrayList<CarErrorMyMessageTypeItemEntity> results;

    public ArrayList<CarErrorMyMessageTypeItemEntity> getResults() {
        return results;
    }

    public void setResults(ArrayList<CarErrorMyMessageTypeItemEntity> results) {
        this.results = results;
    }
}
