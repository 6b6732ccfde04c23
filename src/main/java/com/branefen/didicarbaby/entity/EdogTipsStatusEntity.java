/*
 * Reply whose results is a list of EdogTipsStatusEntityItem; it is null when absent, so check it
 * before iterating.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.intelligent.EdogTipsStatusEntityItem;

import java.util.List;

/**
 * Answer holding the camera tip switches in results.
 */
public class EdogTipsStatusEntity extends EntityObject {
    private List<EdogTipsStatusEntityItem> results;

    public List<EdogTipsStatusEntityItem> getResults() {
        return results;
    }
}
