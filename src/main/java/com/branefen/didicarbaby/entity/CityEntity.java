/*
 * Holds a list of CityEntityItem under results, on top of EntityObject's fields; the list stays
 * null until it is set.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.other.CityEntityItem;
import java.util.List;

public class CityEntity extends EntityObject {

	private List<CityEntityItem> results;

	public List<CityEntityItem> getResults() {
		return results;
	}

	public void setResults(List<CityEntityItem> results) {
		this.results = results;
	}
}
