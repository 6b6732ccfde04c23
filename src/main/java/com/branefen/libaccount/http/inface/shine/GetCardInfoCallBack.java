/*
 * Returns card info as a FindShineDetailEntity on success, or a code and text if the request
 * fails.
 */
package com.branefen.libaccount.http.inface.shine;

import com.branefen.libaccount.http.entity.shine.FindShineDetailEntity;

/**
 * Callbacks of the get card info request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetCardInfoCallBack {
    void onGetCardInfoSuccess(FindShineDetailEntity response);
    void onGetCardInfoFailure(int errorCode, String message);
}
