/*
 * Wrapper extending CommonEntity; getResults and setResults read and write the singular field
 * result, which holds one LoadSubscriptionPointDetailEntityItem.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import com.branefen.libaccount.http.entity.CommonEntity;

public class LoadSubscriptionPointDetailEntity extends CommonEntity{

	public LoadSubscriptionPointDetailEntityItem result;

	public LoadSubscriptionPointDetailEntityItem getResults() {
		return result;
	}

	public void setResults(LoadSubscriptionPointDetailEntityItem result) {
		this.result = result;
	}
}
