/*
 * Holds a list of ServiceSinaShareItemEntity entries and, unlike its siblings, does not extend
 * EntityObject.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareItemEntity;
import java.util.ArrayList;
import java.util.List;

public class ServiceSinaShareEntity {
    /**
     * Starts as an empty ArrayList, so getUrls returns non-null unless setUrls is given null.
     */
    private List<ServiceSinaShareItemEntity> urls = new ArrayList<ServiceSinaShareItemEntity>();

    public List<ServiceSinaShareItemEntity> getUrls() {
        return urls;
    }

    public void setUrls(List<ServiceSinaShareItemEntity> urls) {
        this.urls = urls;
    }
    
}
