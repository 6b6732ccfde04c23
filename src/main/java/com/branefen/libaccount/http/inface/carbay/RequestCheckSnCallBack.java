/*
 * Signals whether the sn check passed, with no data returned on success.
 */
package com.branefen.libaccount.http.inface.carbay;

/**
 * Callbacks of the check sn request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestCheckSnCallBack {
    void onRequestCheckSnSuccess();
    /**
     * The first parameter is named errType, but it holds the same kind of code as the other
     * callbacks' failure methods.
     */
    void onRequestCheckSnFailure(int errType, String errMsg);
}
