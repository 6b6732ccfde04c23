/*
 * Wraps a response whose results field holds an ArrayList of PersonInfoDetailPraiseDateEntityItem
 * entries; results is null until a parse or a setter fills it.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseDateEntityItem;
import java.util.ArrayList;

/**
 * 我的点赞
 */
public class PersonInfoDetailPraiseEntity extends EntityObject {

    private ArrayList<PersonInfoDetailPraiseDateEntityItem> results;

    public ArrayList<PersonInfoDetailPraiseDateEntityItem> getResults() {
        return results;
    }

    public void setResults(
            ArrayList<PersonInfoDetailPraiseDateEntityItem> results) {
        this.results = results;
    }

}
