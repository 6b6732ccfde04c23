/*
 * Returns the submit goods pay result for the alipay path as a ShopAlipayEntity, matching the
 * order repay alipay callback.
 */
package com.branefen.libaccount.http.inface.shop;

import com.branefen.libaccount.http.entity.shop.ShopAlipayEntity;

/**
 * Callbacks of the get submit goods pay alipay request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetSubmitGoodsPayAlipayCallBack {
    void onGetSubmitGoodsPayAlipaySuccess(ShopAlipayEntity entity);
    void onGetSubmitGoodsPayAlipayFailure(int code, String message);
}
