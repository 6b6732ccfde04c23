/*
 * Wraps one CarGetMobile under results on top of EntityObject's fields.
 */
package com.branefen.didicarbaby.entity;

public class CarGetPhoneInfoEntity extends EntityObject {
	private CarGetMobile results ;

	public CarGetMobile getResults() {
		return results;
	}
	public void setResults(CarGetMobile results) {
		this.results = results;
	}
	
}
