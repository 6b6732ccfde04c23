/*
 * Wrapper extending CommonEntity that also implements Serializable and holds one
 * CarMirrorPhotoInformation in results.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.io.Serializable;

public class CarMirrorPhotoInformationEntity extends CommonEntity implements Serializable {

	/**
	 * Checked by Java serialization when reading, and a mismatch rejects the stream.
	 */
	public static final long serialVersionUID = 1L;
	
	public CarMirrorPhotoInformation results;

	public CarMirrorPhotoInformation getResults() {
		return results;
	}

	public void setResults(CarMirrorPhotoInformation results) {
		this.results = results;
	}

}
