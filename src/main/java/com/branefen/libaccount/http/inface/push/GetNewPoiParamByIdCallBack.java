/*
 * Returns a new poi param fetched by id as a BrilerixLocationEntity, the same type that
 * GetNewPoiParamsCallBack delivers.
 */
package com.branefen.libaccount.http.inface.push;

import com.branefen.libaccount.http.entity.brilerix.push.BrilerixLocationEntity;

/**
 * Callbacks of the get new poi param by id request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetNewPoiParamByIdCallBack {
    void onGetNewPoiParamByIdSuccess(BrilerixLocationEntity response);
    void onGetNewPoiParamByIdFailure(int errorCode, String errorMsg);
}
