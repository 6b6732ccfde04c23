/*
 * Reports the get carorder photo outcome; although the request is a get, success passes no data to
 * the caller.
 */
package com.branefen.libaccount.http.inface.push;

/**
 * Callbacks of the get carorder photo request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetCarorderPhotoCallBack {
    void onGetCarorderPhotoSuccess();
    void onGetCarorderPhotoFailure(int errorCode, String errorMessage);
}
