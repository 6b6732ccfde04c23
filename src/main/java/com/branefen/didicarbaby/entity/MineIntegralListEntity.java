/*
 * Wraps the points records from the shared account library; getResults hands out the field's own
 * list reference, so callers share it and must handle null.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.persion.MineIntegralListEntityItem;

import java.util.List;

/**
 * Answer holding a page of points records in results.
 */
public class MineIntegralListEntity extends EntityObject {
    private List<MineIntegralListEntityItem> results;

    public List<MineIntegralListEntityItem> getResults() {
        return results;
    }
}
