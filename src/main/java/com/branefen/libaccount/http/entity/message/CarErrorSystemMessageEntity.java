/*
 * Extends CommonEntity with a results list of CarErrorSystemMessageItem; the list is typed as
 * ArrayList, so a caller of the setter must pass that concrete type.
 */
package com.branefen.libaccount.http.entity.message;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

/**
 * Response wrapper holding an ArrayList in results.
 */
public class CarErrorSystemMessageEntity extends CommonEntity {
    public ArrayList<CarErrorSystemMessageItem> results;

    public ArrayList<CarErrorSystemMessageItem> getResults() {
        return results;
    }

    public void setResults(ArrayList<CarErrorSystemMessageItem> results) {
        this.results = results;
    }
}
