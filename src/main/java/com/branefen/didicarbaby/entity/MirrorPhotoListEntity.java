/*
 * Wraps a response whose results field holds a list of MirrorPhotoList entries; getResults returns
 * null until a parse or setResults fills it.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.message.MirrorPhotoList;
import java.util.List;

public class MirrorPhotoListEntity extends EntityObject{

    private List<MirrorPhotoList> results;

    public List<MirrorPhotoList> getResults() {
        return results;
    }

    public void setResults(List<MirrorPhotoList> results) {
        this.results = results;
    }

}
