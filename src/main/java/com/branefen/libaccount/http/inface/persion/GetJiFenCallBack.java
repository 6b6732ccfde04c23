/*
 * Returns the ji fen result as a MineIntegralEntity; GetJiFenDetailCallBack returns a
 * MineIntegralListEntity for the detail request.
 */
package com.branefen.libaccount.http.inface.persion;

import com.branefen.libaccount.http.entity.persion.MineIntegralEntity;

/**
 * Callbacks of the get ji fen request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetJiFenCallBack {
    void onGetJiFenSuccess(MineIntegralEntity result);
    void onGetJiFenFailure(int code, String message);
}
