/*
 * Holds the car's offence items as a list, from the same push package as the city and query item
 * types used by the neighbouring answers.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyEntityItem;

import java.util.List;

/**
 * Answer holding the car's traffic offences in results.
 */
public class TrafficPeccancyEntity extends EntityObject {
    private List<TrafficPeccancyEntityItem> results;

    public List<TrafficPeccancyEntityItem> getResults() {
        return results;
    }
}
