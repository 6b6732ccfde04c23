/*
 * Reply with a single url string next to a list of LoadAdPageItem entries; either may be null, so
 * each is checked on its own before use.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.ads.LoadAdPageItem;

import java.util.List;

/**
 * Answer holding the start page adverts in results and the advert link in url.
 */
public class LoadAdPageEntity extends EntityObject {
    private String url;
    private List<LoadAdPageItem> results;

    public String getUrl() {
        return url;
    }

    public List<LoadAdPageItem> getResults() {
        return results;
    }
}
