/*
 * Carries a list of CarCoderPhotoListItemEntity under results, in addition to what EntityObject
 * holds; the list stays null unless it is set.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.push.CarCoderPhotoListItemEntity;
import java.util.List;

public class CarCoderPhotoListEntity extends EntityObject{
	private List<CarCoderPhotoListItemEntity> results;

    public List<CarCoderPhotoListItemEntity> getResults() {
        return results;
    }

    public void setResults(List<CarCoderPhotoListItemEntity> results) {
        this.results = results;
    }
	
}
