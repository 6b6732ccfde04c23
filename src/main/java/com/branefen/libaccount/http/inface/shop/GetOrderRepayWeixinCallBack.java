/*
 * Returns repay data for the weixin path as a WeiXinPayEntity, a type shared with
 * GetSubmitGoodsPayWeixinCallBack.
 */
package com.branefen.libaccount.http.inface.shop;

import com.branefen.libaccount.http.entity.shop.WeiXinPayEntity;

/**
 * Callbacks of the get order repay weixin request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetOrderRepayWeixinCallBack {
    void onGetOrderRepayWeixinSuccess(WeiXinPayEntity weiXinPayEntity);
    void onGetOrderRepayWeixinFailure(int state, String msg);
}
