/*
 * Reports the get sign outcome; success passes no data, only that the request worked.
 */
package com.branefen.libaccount.http.inface.persion;

/**
 * Callbacks of the get sign request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetSignCallBack {
    void onGetSignSuccess();
    void onGetSignFailure(int code, String msg);
}
