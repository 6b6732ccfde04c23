/*
 * Signals whether the OFF account request succeeded, with no payload in the success case.
 */
package com.branefen.libaccount.http.inface.carbay;

/**
 * Callbacks of the OFF account request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface OFFAccountCallBack {
    /**
     * Carries no data, so being called is the whole success signal.
     */
    void onOFFAccountSuccess();
    void onOFFAccountFailure(int resultCode, String resultMessage);
}
