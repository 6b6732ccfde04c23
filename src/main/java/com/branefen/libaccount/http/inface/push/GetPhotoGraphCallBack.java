/*
 * Returns the photo graph result as a PhotoGraphCarEntity on success, or a code and text on
 * failure.
 */
package com.branefen.libaccount.http.inface.push;

import com.branefen.libaccount.http.entity.brilerix.push.PhotoGraphCarEntity;

/**
 * Callbacks of the get photo graph request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetPhotoGraphCallBack {
    void onGetPhotoGraphSuccess(PhotoGraphCarEntity result);
    void onGetPhotoGraphFailure(int code, String msg);
}
