/*
 * Wraps one CarMirrorPhotoInformation and can be Java-serialized.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.push.CarMirrorPhotoInformation;
import java.io.Serializable;

public class CarMirrorPhotoInformationEntity extends EntityObject implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Serializing a non-null results needs its class to be Serializable, or ObjectOutputStream
	 * throws NotSerializableException.
	 */
	private CarMirrorPhotoInformation results;

	public CarMirrorPhotoInformation getResults() {
		return results;
	}

	public void setResults(CarMirrorPhotoInformation results) {
		this.results = results;
	}
	
}
