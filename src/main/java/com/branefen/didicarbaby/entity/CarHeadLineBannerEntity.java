/*
 * Holds a list of CarHeadLineBannerItem under result, singular, unlike the results fields in the
 * sibling wrappers.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

public class CarHeadLineBannerEntity extends EntityObject {
    private List<CarHeadLineBannerItem> result;

    public List<CarHeadLineBannerItem> getResult() {
        return result;
    }

    public void setResult(List<CarHeadLineBannerItem> result) {
        this.result = result;
    }
}
