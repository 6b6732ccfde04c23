/*
 * Carries an ArrayList of CarTracksEntityItem_2 from the libaccount intelligent package under
 * results; getResults hands back that same list, not a copy.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.intelligent.CarTracksEntityItem_2;
import java.util.ArrayList;

public class CarTracksEntity_2 extends EntityObject {
	private ArrayList<CarTracksEntityItem_2> results;

    public ArrayList<CarTracksEntityItem_2> getResults() {
        return results;
    }

    public void setResults(ArrayList<CarTracksEntityItem_2> results) {
        this.results = results;
    }
}
