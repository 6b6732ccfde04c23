/*
 * Returns the shop history list as a ShopHistoryEntity on success, or a code and text on failure.
 */
package com.branefen.libaccount.http.inface.shop;

import com.branefen.libaccount.http.entity.shop.ShopHistoryEntity;

/**
 * Callbacks of the get shop history list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetShopHistoryListCallBack {
    void onGetShopHistoryListSuccess(ShopHistoryEntity shopHistory);
    void onGetShopHistoryListFailure(int code, String message);
}
