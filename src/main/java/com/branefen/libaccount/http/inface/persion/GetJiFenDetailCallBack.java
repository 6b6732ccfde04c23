/*
 * Returns the ji fen detail as a MineIntegralListEntity on success, or a code and text when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.persion;

import com.branefen.libaccount.http.entity.persion.MineIntegralListEntity;

/**
 * Callbacks of the get ji fen detail request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetJiFenDetailCallBack {
    void onGetJiFenDetailSuccess(MineIntegralListEntity response);
    void onGetJiFenDetailFailure(int code, String message);
}
