/*
 * Response wrapper whose results list holds CarTracksEntityItem_2 trips; unlike CarTracksEntity it
 * carries no separate total count.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

public class CarTracksEntity_2 extends CommonEntity
{
	public ArrayList<CarTracksEntityItem_2> results;

	public ArrayList<CarTracksEntityItem_2> getResults() {
		return results;
	}

	public void setResults(ArrayList<CarTracksEntityItem_2> results) {
		this.results = results;
	}
}
