/*
 * Returns the submit goods pay result for the weixin path as a WeiXinPayEntity, matching
 * GetOrderRepayWeixinCallBack.
 */
package com.branefen.libaccount.http.inface.shop;

import com.branefen.libaccount.http.entity.shop.WeiXinPayEntity;

/**
 * Callbacks of the get submit goods pay weixin request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetSubmitGoodsPayWeixinCallBack {
    void onGetSubmitGoodsPayWeixinSuccess(WeiXinPayEntity entity);
    void onGetSubmitGoodsPayWeixinFailure(int code, String message);
}
