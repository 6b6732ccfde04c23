/*
 * Wraps a single ShineGetDiscoverDateInfo object, not a list, in results; it is null until a parse
 * or a setter fills it.
 */
package com.branefen.didicarbaby.entity;

/**
 * 车秀----发现列表
 */
public class ShineGetDiscoverDateInfoEntity extends EntityObject{

    private ShineGetDiscoverDateInfo results;

    public ShineGetDiscoverDateInfo getResults() {
        return results;
    }

    public void setResults(ShineGetDiscoverDateInfo results) {
        this.results = results;
    }

}
