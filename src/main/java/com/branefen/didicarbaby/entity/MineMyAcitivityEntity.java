/*
 * Wraps a response whose results field holds an ArrayList of MineMyAcitivityItem entries; results
 * stays null until a parse or a setter fills it.
 */
package com.branefen.didicarbaby.entity;

import java.util.ArrayList;

public class MineMyAcitivityEntity extends EntityObject{
    private ArrayList<MineMyAcitivityItem> results;

    public ArrayList<MineMyAcitivityItem> getResults() {
        return results;
    }

    public void setResults(ArrayList<MineMyAcitivityItem> results) {
        this.results = results;
    }

}
