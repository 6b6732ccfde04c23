/*
 * Returns repay data for the alipay path as a ShopAlipayEntity, the same type the submit goods pay
 * alipay callback receives.
 */
package com.branefen.libaccount.http.inface.shop;

import com.branefen.libaccount.http.entity.shop.ShopAlipayEntity;

/**
 * Callbacks of the get order repay alipay request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetOrderRepayAlipayCallBack {
    void onGetOrderRepayAlipaySuccess(ShopAlipayEntity shopAlipayEntity);
    void onGetOrderRepayAlipayFailure(int state, String msg);
}
