/*
 * Reports the update car info outcome; success carries no data, only the fact that the call
 * succeeded.
 */
package com.branefen.libaccount.http.inface.carbay;

/**
 * Callbacks of the update car info request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface UpdateCarInfoCallBack {
    void onUpdateCarInfoSuccess();
    void onUpdateCarInfoFailure(int errorCode, String errorMsg);
}
