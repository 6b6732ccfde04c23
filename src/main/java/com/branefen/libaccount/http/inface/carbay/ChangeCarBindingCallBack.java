/*
 * Signals the outcome of changing which car is bound, with no data returned on success.
 */
package com.branefen.libaccount.http.inface.carbay;

/**
 * Callbacks of the change car binding request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface ChangeCarBindingCallBack {
    /**
     * Has no parameters, so being called is the only confirmation of success.
     */
    void onChangeCarBindingSuccess();
    void onChangeCarBindingFailure(int errorCode, String msg);
}
