/*
 * Reports the mall order cancel outcome; success carries no data back to the caller.
 */
package com.branefen.libaccount.http.inface.shop;

/**
 * Callbacks of the get mall order cancel request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetMallOrderCancelCallBack {
    void onGetMallOrderCancelSuccess();
    void onGetMallOrderCancelFailure(int code, String errorMsg);
}
