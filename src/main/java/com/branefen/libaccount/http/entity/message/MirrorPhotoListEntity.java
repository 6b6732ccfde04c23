/*
 * Extends CommonEntity with a list of MirrorPhotoList groups, so a reply nests as groups, each
 * holding its own item list.
 */
package com.branefen.libaccount.http.entity.message;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

/**
 * Response wrapper holding the photo groups in results.
 */
public class MirrorPhotoListEntity extends CommonEntity {
    public List<MirrorPhotoList> results;

    public List<MirrorPhotoList> getResults() {
        return results;
    }

    public void setResults(List<MirrorPhotoList> results) {
        this.results = results;
    }
}
