/*
 * Wraps a response whose results field holds an ArrayList of ShineAppCardComments entries;
 * getResults returns null until a parse or setResults fills it.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.shine.ShineAppCardComments;
import java.util.ArrayList;

public class ShineAppCardCommentsEntity extends EntityObject{
    
    private ArrayList<ShineAppCardComments> results;

    public ArrayList<ShineAppCardComments> getResults() {
        return results;
    }

    public void setResults(ArrayList<ShineAppCardComments> results) {
        this.results = results;
    }
    

}
