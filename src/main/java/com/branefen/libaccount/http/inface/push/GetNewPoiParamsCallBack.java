/*
 * Returns new poi params as a BrilerixLocationEntity on success, or a code and text on failure.
 */
package com.branefen.libaccount.http.inface.push;

import com.branefen.libaccount.http.entity.brilerix.push.BrilerixLocationEntity;

/**
 * Callbacks of the get new poi params request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetNewPoiParamsCallBack {
    void onGetNewPoiParamsSuccess(BrilerixLocationEntity response);
    void onGetNewPoiParamsFailure(int errCode, String errMsg);
}
