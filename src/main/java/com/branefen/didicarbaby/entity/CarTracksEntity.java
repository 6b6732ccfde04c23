/*
 * Reply whose list is an ArrayList of CarTracksEntityItem from the account library; list stays
 * null when the reply has none.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.intelligent.CarTracksEntityItem;

import java.util.ArrayList;

/**
 * Answer holding a page of trips in list.
 */
public class CarTracksEntity extends EntityObject {
    private ArrayList<CarTracksEntityItem> list;

    public ArrayList<CarTracksEntityItem> getList() {
        return list;
    }
}
