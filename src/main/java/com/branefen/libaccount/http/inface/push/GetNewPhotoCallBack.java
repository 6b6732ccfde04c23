/*
 * Returns the new photo result as a RemoteCarEntity on success, or a code and text when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.push;

import com.branefen.libaccount.http.entity.brilerix.push.RemoteCarEntity;

/**
 * Callbacks of the get new photo request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetNewPhotoCallBack {
    void onGetNewPhotoSuccess(RemoteCarEntity result);
    void onGetNewPhotoFailure(int code, String msg);
}
