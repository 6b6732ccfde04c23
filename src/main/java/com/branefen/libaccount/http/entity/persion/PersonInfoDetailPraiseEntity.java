/*
 * Adds a results list of PersonInfoDetailPraiseDateEntityItem to CommonEntity.
 */
package com.branefen.libaccount.http.entity.persion;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

public class PersonInfoDetailPraiseEntity extends CommonEntity{
   /**
    * The element type is PersonInfoDetailPraiseDateEntityItem, not
    * PersonInfoDetailPraiseEntityItem, and it must be an ArrayList.
    */
   public ArrayList<PersonInfoDetailPraiseDateEntityItem> results;

    public ArrayList<PersonInfoDetailPraiseDateEntityItem> getResults() {
        return results;
    }

    public void setResults(ArrayList<PersonInfoDetailPraiseDateEntityItem> results) {
        this.results = results;
    }
}
