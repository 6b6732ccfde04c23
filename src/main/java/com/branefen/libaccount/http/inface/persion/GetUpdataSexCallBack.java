/*
 * Reports the updata sex outcome; success carries no data back to the caller.
 */
package com.branefen.libaccount.http.inface.persion;

/**
 * Callbacks of the get updata sex request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetUpdataSexCallBack {
    void onGetUpdataSexSuccess();
    void onGetUpdataSexFailure(int errorCode, String errorMessage);
}
