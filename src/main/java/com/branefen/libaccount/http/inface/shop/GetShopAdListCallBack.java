/*
 * Returns the shop ad list as a ShopAdEntity on success, or a code and text on failure.
 */
package com.branefen.libaccount.http.inface.shop;

import com.branefen.libaccount.http.entity.shop.ShopAdEntity;

/**
 * Callbacks of the get shop ad list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetShopAdListCallBack {
    void onGetShopAdListSuccess(ShopAdEntity shopAd);
    void onGetShopAdListFailure(int code, String message);
}
