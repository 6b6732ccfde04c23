package com.branefen.didicarbaby.entity;

import java.util.ArrayList;

public class ServiceAdvertisListEntity extends EntityObject{
    
    /**
     * Declared as ArrayList and null until set, so check before iterating.
     */
    private ArrayList<ServiceAdvertisList> results;

    public ArrayList<ServiceAdvertisList> getResults() {
        return results;
    }

    public void setResults(ArrayList<ServiceAdvertisList> results) {
        this.results = results;
    }

}
