/*
 * Returns goods detail as a ShopGoodsDetailEntity on success, or a code and text when the request
 * fails.
 */
package com.branefen.libaccount.http.inface.shop;

import com.branefen.libaccount.http.entity.shop.ShopGoodsDetailEntity;

/**
 * Callbacks of the get goods detail request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetGoodsDetailCallBack {
    void onGetGoodsDetailSuccess(ShopGoodsDetailEntity data);
    void onGetGoodsDetailFailure(int error, String des);
}
