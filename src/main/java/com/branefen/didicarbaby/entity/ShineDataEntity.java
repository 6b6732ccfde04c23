/*
 * Wraps a results list of ShineItemEntity entries. It implements Serializable with
 * serialVersionUID fixed at 1L, and changing that value breaks reading previously serialized
 * instances.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 车秀列表模型
 */
public class ShineDataEntity extends EntityObject implements Serializable{
    private static final long serialVersionUID = 1L;
    private List<ShineItemEntity> results;

    public List<ShineItemEntity> getResults() {
        return results;
    }

    public void setResults(List<ShineItemEntity> results) {
        this.results = results;
    }
}
