/*
 * Returns history photoes as a RemoteCarEntity, the same type GetNewPhotoCallBack delivers, so one
 * handler can process both results.
 */
package com.branefen.libaccount.http.inface.push;

import com.branefen.libaccount.http.entity.brilerix.push.RemoteCarEntity;

/**
 * Callbacks of the get history photoes request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetHistoryPhotoesCallBack {
    void onGetHistoryPhotoesSuccess(RemoteCarEntity response);
    void onGetHistoryPhotoesFailure(int code, String msg);
}
