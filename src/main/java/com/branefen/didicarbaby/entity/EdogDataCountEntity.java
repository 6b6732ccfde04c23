/*
 * Reply whose results is a single EdogDataCountEntityItem, not a list; it stays null when the
 * reply carries none.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.intelligent.EdogDataCountEntityItem;

/**
 * Answer holding the camera data counts in results.
 */
public class EdogDataCountEntity extends EntityObject {
    private EdogDataCountEntityItem results;

    public EdogDataCountEntityItem getResults() {
        return results;
    }
}
