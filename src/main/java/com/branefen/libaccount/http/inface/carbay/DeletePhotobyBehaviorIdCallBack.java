/*
 * Reports the result of deleting photos by behavior id, passing the parsed DeleteCrashPhotoEntity
 * to the caller on success.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.DeleteCrashPhotoEntity;

/**
 * Callbacks of the delete photoby behavior id request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface DeletePhotobyBehaviorIdCallBack {
    /**
     * Receives the parsed DeleteCrashPhotoEntity; the parameter name gives no further hint about
     * its contents.
     */
    void onDeletePhotobyBehaviorIdSuccess(DeleteCrashPhotoEntity entity);
    void onDeletePhotobyBehaviorIdFailure(int code, String msg);
}
