/*
 * Carries the theme items of the shared shine package in results, returned by reference and null
 * until filled, since there is no setter.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.shine.ShineThemeEntityItem;

import java.util.List;

/**
 * Answer holding the post themes in results.
 */
public class ShineThemeEntity extends EntityObject {
    private List<ShineThemeEntityItem> results;

    public List<ShineThemeEntityItem> getResults() {
        return results;
    }
}
