/*
 * Holds one WeiXinPayItemEntity in results, the WeChat counterpart of ShopAlipayEntity but without
 * a setter.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.shop.WeiXinPayItemEntity;

/**
 * Answer holding the WeChat Pay order data in results.
 */
public class WeiXinPayEntity extends EntityObject {
    private WeiXinPayItemEntity results;

    public WeiXinPayItemEntity getResults() {
        return results;
    }
}
