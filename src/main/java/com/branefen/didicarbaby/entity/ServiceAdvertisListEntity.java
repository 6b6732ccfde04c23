/*
 * Wraps a response whose results field holds an ArrayList of ServiceAdvertiseList entries;
 * getResults returns null until a parse or setResults fills it.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.ads.ServiceAdvertiseList;

import java.util.ArrayList;

public class ServiceAdvertisListEntity extends EntityObject{
    
    private ArrayList<ServiceAdvertiseList> results;

    public ArrayList<ServiceAdvertiseList> getResults() {
        return results;
    }

    public void setResults(ArrayList<ServiceAdvertiseList> results) {
        this.results = results;
    }

}
