/*
 * Carries the query city items from the push package as a list in results, returned by reference
 * with no setter.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyCityEntityItem;

import java.util.List;

/**
 * Answer holding the cities with traffic offence queries in results.
 */
public class TrafficPeccancyCityEntity extends EntityObject {
    private List<TrafficPeccancyCityEntityItem> results;

    public List<TrafficPeccancyCityEntityItem> getResults() {
        return results;
    }
}
