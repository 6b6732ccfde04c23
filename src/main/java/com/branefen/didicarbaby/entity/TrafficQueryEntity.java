/*
 * Holds a single TrafficQueryEntityItem, not a list, in results; read-only and null until filled.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.push.TrafficQueryEntityItem;

/**
 * Answer holding a traffic offence query in results.
 */
public class TrafficQueryEntity extends EntityObject {
    private TrafficQueryEntityItem results;

    public TrafficQueryEntityItem getResults() {
        return results;
    }
}
