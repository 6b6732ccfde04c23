/*
 * Signals the outcome of the update service request, with no data returned on success.
 */
package com.branefen.libaccount.http.inface.carbay;

/**
 * Callbacks of the get update service request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetUpdateServiceCallBack {
    /**
     * Has no parameters, so being called is itself the success result.
     */
    void onGetUpdateServiceSuccess();
    void onGetUpdateServiceFailure(int errorCode, String message);
}
