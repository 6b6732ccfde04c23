/*
 * Returns the submit goods pay ji fen result as a generic CommonEntity rather than a shop-specific
 * type.
 */
package com.branefen.libaccount.http.inface.shop;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Callbacks of the get submit goods pay ji fen request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetSubmitGoodsPayJiFenCallBack {
    void onGetSubmitGoodsPayJiFenSuccess(CommonEntity entity);
    void onGetSubmitGoodsPayJiFenFailure(int code, String message);
}
