/*
 * Holds a list of CarMirrorPhotoInformationItem from the libaccount message package under results,
 * unlike CarMirrorPhotoInformationEntity, which wraps a single object.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationItem;
import java.util.List;

public class CarMirrorPhotoInformationByidEntity extends EntityObject{
	private List<CarMirrorPhotoInformationItem> results;

	public List<CarMirrorPhotoInformationItem> getResults() {
		return results;
	}

	public void setResults(List<CarMirrorPhotoInformationItem> results) {
		this.results = results;
	}
	
}
