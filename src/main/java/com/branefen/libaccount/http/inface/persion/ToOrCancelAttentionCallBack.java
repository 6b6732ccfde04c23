/*
 * Reports the to or cancel attention outcome; success passes no data back to the caller.
 */
package com.branefen.libaccount.http.inface.persion;

/**
 * Callbacks of the to or cancel attention request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface ToOrCancelAttentionCallBack {
    void onToOrCancelAttentionSuccess();
    void onToOrCancelAttentionFailure(int errorCode, String msg);
}
