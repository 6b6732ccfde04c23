/*
 * Adds a results list of PersonInfoDetailAttentionEntityItem to CommonEntity.
 */
package com.branefen.libaccount.http.entity.persion;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

public class PersonInfoDetailAttentionEntity extends CommonEntity {

    /**
     * Declared as the concrete ArrayList, so the setter accepts only ArrayList instances, not
     * other List types.
     */
    public ArrayList<PersonInfoDetailAttentionEntityItem> results;

    public ArrayList<PersonInfoDetailAttentionEntityItem> getResults() {
        return results;
    }

    public void setResults(ArrayList<PersonInfoDetailAttentionEntityItem> results) {
        this.results = results;
    }
}
