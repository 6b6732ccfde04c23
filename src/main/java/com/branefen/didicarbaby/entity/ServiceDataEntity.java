/*
 * Holds one type's services as the shared library's ServiceItemEntity, the same item type that
 * ServiceTypeItemEntity nests in its list.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;

import java.util.List;

/**
 * Answer holding the services of one type in results.
 */
public class ServiceDataEntity extends EntityObject {
    private List<ServiceItemEntity> results;

    public List<ServiceItemEntity> getResults() {
        return results;
    }
}
