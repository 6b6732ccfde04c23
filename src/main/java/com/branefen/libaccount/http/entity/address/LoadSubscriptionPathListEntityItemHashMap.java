/*
 * Pairs an int type code with one route record. Unlike its sibling entities, it does not extend
 * CommonEntity or implement Serializable.
 */
package com.branefen.libaccount.http.entity.address;

public class LoadSubscriptionPathListEntityItemHashMap{
	public int type=0; //设置类型,默认0
	/**
	 * Starts out null until setResults is called, so readers must handle a missing route.
	 */
	public LoadSubscriptionPathListEntityItem results;
	
	public LoadSubscriptionPathListEntityItem getResults() {
		return results;
	}

	public int getType() {
		return type;
	}

	public void setResults(LoadSubscriptionPathListEntityItem results) {
		this.results = results;
	}

	public void setType(int type) {
		this.type = type;
	}
}
