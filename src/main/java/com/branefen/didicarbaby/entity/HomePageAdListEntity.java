/*
 * Holds an ArrayList of HomePageAdListEntityItem from the account library's ads package in a field
 * named result on EntityObject, with a plain getter and setter.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.ads.HomePageAdListEntityItem;
import java.util.ArrayList;

public class HomePageAdListEntity extends EntityObject {
    private ArrayList<HomePageAdListEntityItem> result;

    public ArrayList<HomePageAdListEntityItem> getResult() {
        return result;
    }

    public void setResult(ArrayList<HomePageAdListEntityItem> result) {
        this.result = result;
    }
}
