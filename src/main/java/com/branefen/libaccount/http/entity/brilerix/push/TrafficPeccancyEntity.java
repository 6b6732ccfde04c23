/*
 * Serializable wrapper extending CommonEntity that holds a list of TrafficPeccancyEntityItem in
 * results, with a serialVersionUID of 1.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.io.Serializable;
import java.util.List;

public class TrafficPeccancyEntity extends CommonEntity  implements Serializable{
	
	public static final long serialVersionUID = 1L;
	public List<TrafficPeccancyEntityItem> results;

	public List<TrafficPeccancyEntityItem> getResults() {
		return results;
	}

	public void setResults(List<TrafficPeccancyEntityItem> results) {
		this.results = results;
	}

}
