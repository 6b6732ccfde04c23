/*
 * Returns the order status as a ShopOrderItemEntity on success, or a code and text when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.shop;

import com.branefen.libaccount.http.entity.shop.ShopOrderItemEntity;

/**
 * Callbacks of the get order statusl request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetOrderStatuslCallBack {
    void onGetOrderStatuslSuccess(ShopOrderItemEntity data);
    void onGetOrderStatusFailure(int errCode, String des);
}
