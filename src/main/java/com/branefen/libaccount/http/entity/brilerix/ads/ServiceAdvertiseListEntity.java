/*
 * CommonEntity subclass carrying the ServiceAdvertiseList slots as an ArrayList.
 */
package com.branefen.libaccount.http.entity.brilerix.ads;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

public class ServiceAdvertiseListEntity extends CommonEntity {
	/**
	 * Null until setResults assigns a list, since the field has no initializer.
	 */
	public ArrayList<ServiceAdvertiseList> results;

	public ArrayList<ServiceAdvertiseList> getResults() {
		return results;
	}

	public void setResults(ArrayList<ServiceAdvertiseList> results) {
		this.results = results;
	}
}
