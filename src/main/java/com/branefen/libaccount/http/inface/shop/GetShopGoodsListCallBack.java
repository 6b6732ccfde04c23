/*
 * Returns the shop goods list as a ShopGoodsEntity; GetGoodsDetailCallBack returns a single item's
 * ShopGoodsDetailEntity.
 */
package com.branefen.libaccount.http.inface.shop;

import com.branefen.libaccount.http.entity.shop.ShopGoodsEntity;

/**
 * Callbacks of the get shop goods list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetShopGoodsListCallBack {
    void onGetShopGoodsListSuccess(ShopGoodsEntity result);
    void onGetShopGoodsListFailure(int code, String message);
}
