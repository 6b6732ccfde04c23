/*
 * Serializable wrapper extending CommonEntity that holds a single TrafficQueryEntityItem in
 * results, which is null until set.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.io.Serializable;

public class TrafficQueryEntity extends CommonEntity  implements Serializable{
	
	/**
	 * Java serialization compares this value on read.
	 */
	public static final long serialVersionUID = 1L;
	public TrafficQueryEntityItem results;

	public TrafficQueryEntityItem getResults() {
		return results;
	}

	public void setResults(TrafficQueryEntityItem results) {
		this.results = results;
	}

}
