/*
 * Extends CommonEntity with a results list of CarMirrorPhotoInformationItem; the setter keeps the
 * given list reference and the getter returns it, possibly null.
 */
package com.branefen.libaccount.http.entity.message;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

/**
 * Response wrapper holding a photo information list in results.
 */
public class CarMirrorPhotoInformationByidEntity extends CommonEntity {
    public List<CarMirrorPhotoInformationItem> results;

    public List<CarMirrorPhotoInformationItem> getResults() {
        return results;
    }

    public void setResults(List<CarMirrorPhotoInformationItem> results) {
        this.results = results;
    }
}
