/*
 * Wraps a list of HomePageNewIconSignDataItem entries in a field named result, singular, unlike
 * the results field of its siblings.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

public class NewTipsDataEntity extends EntityObject{
    
    private List<HomePageNewIconSignDataItem> result;

    public List<HomePageNewIconSignDataItem> getResult() {
        return result;
    }

    public void setResult(List<HomePageNewIconSignDataItem> result) {
        this.result = result;
    }

}
