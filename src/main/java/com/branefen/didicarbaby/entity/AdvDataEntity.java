/*
 * Reply adding a list of advert items to the inherited errorCode and msg; results stays null
 * unless filled.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

/**
 * Response wrapper holding the service page's adverts in results.
 */
public class AdvDataEntity extends EntityObject {
    private List<AdvItemEntity> results;

    public List<AdvItemEntity> getResults() {
        return results;
    }
}
