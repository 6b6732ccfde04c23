/*
 * Reports the delete crash photo outcome, returning a DeleteCrashPhotoEntity on success even
 * though the request is a delete.
 */
package com.branefen.libaccount.http.inface.push;

import com.branefen.libaccount.http.entity.brilerix.DeleteCrashPhotoEntity;

/**
 * Callbacks of the delete crash photo request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface DeleteCrashPhotoCallBack {
    void onDeleteCrashPhotoSuccess(DeleteCrashPhotoEntity deleteCrashPhotoEntity);
    void onDeleteCrashPhotoFailure(int errorCode, String errorMsg);
}
