/*
 * Reports the delete carorder photo outcome; success carries no data, unlike
 * DeleteCrashPhotoCallBack, which returns an entity.
 */
package com.branefen.libaccount.http.inface.push;

/**
 * Callbacks of the delete carorder photo request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface DeleteCarorderPhotoCallBack {
    void onDeleteCarorderPhotoSuccess();
    void onDeleteCarorderPhotoFailure(int errorCode, String errorMsg);
}
