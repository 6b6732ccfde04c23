/*
 * CommonEntity subclass whose one field holds the home page ad items as a concrete ArrayList of
 * HomePageAdListEntityItem.
 */
package com.branefen.libaccount.http.entity.brilerix.ads;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

/**
 * 首页广告列表
 */
public class HomePageAdListEntity extends CommonEntity {

    /**
     * No initializer is given, so this stays null until setResult is called.
     */
    public ArrayList<HomePageAdListEntityItem> result;

    public ArrayList<HomePageAdListEntityItem> getResult() {
        return result;
    }

    public void setResult(ArrayList<HomePageAdListEntityItem> result) {
        this.result = result;
    }
}
