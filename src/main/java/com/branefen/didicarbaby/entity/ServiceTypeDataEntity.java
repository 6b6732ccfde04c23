/*
 * Top of a two-level answer: results lists ServiceTypeItemEntity groups, each with its own
 * services; setResults lets callers replace the whole list.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

/**
 * Answer holding the service types in results.
 */
public class ServiceTypeDataEntity extends EntityObject {
    private List<ServiceTypeItemEntity> results;

    public List<ServiceTypeItemEntity> getResults() {
        return results;
    }

    public void setResults(List<ServiceTypeItemEntity> results) {
        this.results = results;
    }
}
