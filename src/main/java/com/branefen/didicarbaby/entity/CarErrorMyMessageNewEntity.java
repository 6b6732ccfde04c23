/*
 * Holds an ArrayList of CarErrorMyMessageNewItemEntity under results beside EntityObject's own
 * data; the getter returns the stored list itself, not a copy.
 */
package com.branefen.didicarbaby.entity;

import java.util.ArrayList;

public class CarErrorMyMessageNewEntity extends EntityObject {
	private ArrayList<CarErrorMyMessageNewItemEntity> results;

    public ArrayList<CarErrorMyMessageNewItemEntity> getResults() {
        return results;
    }

    public void setResults(ArrayList<CarErrorMyMessageNewItemEntity> results) {
        this.results = results;
    }
}
