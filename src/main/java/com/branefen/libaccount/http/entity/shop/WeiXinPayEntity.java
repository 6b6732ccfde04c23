/*
 * Extends CommonEntity with one WeiXinPayItemEntity payload held in the public results field,
 * readable directly or through the getter and setter.
 */
package com.branefen.libaccount.http.entity.shop;

import com.branefen.libaccount.http.entity.CommonEntity;

public class WeiXinPayEntity extends CommonEntity{

    public WeiXinPayItemEntity results;

    public WeiXinPayItemEntity getResults() {
        return results;
    }

    public void setResults(WeiXinPayItemEntity results) {
        this.results = results;
    }
}
