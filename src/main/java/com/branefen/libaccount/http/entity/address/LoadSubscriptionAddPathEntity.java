/*
 * Wraps one LoadSubscriptionPathListEntityItem route record inside a CommonEntity subclass,
 * exposed through a single field and its accessor pair.
 */
package com.branefen.libaccount.http.entity.address;

import com.branefen.libaccount.http.entity.CommonEntity;

public class LoadSubscriptionAddPathEntity extends CommonEntity {
	public LoadSubscriptionPathListEntityItem result;

	/**
	 * The accessors are named getResults and setResults, but they read and write the singular
	 * field result.
	 */
	public LoadSubscriptionPathListEntityItem getResults() {
		return result;
	}

	public void setResults(LoadSubscriptionPathListEntityItem results) {
		this.result = results;
	}
}
