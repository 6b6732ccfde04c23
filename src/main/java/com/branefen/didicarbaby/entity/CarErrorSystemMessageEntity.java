/*
 * Wraps an ArrayList of CarErrorSystemMessageItem, a type from the libaccount message package,
 * under results; results stays null unless setResults is called.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.message.CarErrorSystemMessageItem;
import java.util.ArrayList;

public class CarErrorSystemMessageEntity extends EntityObject {
	private ArrayList<CarErrorSystemMessageItem> results;

    public ArrayList<CarErrorSystemMessageItem> getResults() {
        return results;
    }

    public void setResults(ArrayList<CarErrorSystemMessageItem> results) {
        this.results = results;
    }
}
