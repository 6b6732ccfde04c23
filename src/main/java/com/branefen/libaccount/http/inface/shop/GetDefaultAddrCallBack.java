/*
 * Returns the default addr as one ShopUserAddrListEntityItem on success, or a code and text on
 * failure.
 */
package com.branefen.libaccount.http.inface.shop;

import com.branefen.libaccount.http.entity.shop.ShopUserAddrListEntityItem;

/**
 * Callbacks of the get default addr request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetDefaultAddrCallBack {
    void onGetDefaultAddrSuccess(ShopUserAddrListEntityItem item);
    void onGetDefaultAddrFailure(int code, String message);
}
