/*
 * Returns the mirror photo list as a MirrorPhotoListEntity on success, or a failure code with its
 * message otherwise.
 */
package com.branefen.libaccount.http.inface.message;

import com.branefen.libaccount.http.entity.message.MirrorPhotoListEntity;

/**
 * Callbacks of the get mirror photolist request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetMirrorPhotolistCallBack {
    void onGetMirrorPhotolistSuccess(MirrorPhotoListEntity entity);
    void onGetMirrorPhotolistFailure(int failedCode, String failMessage);
}
