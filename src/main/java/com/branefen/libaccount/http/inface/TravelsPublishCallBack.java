/*
 * Signals whether publishing a travel note succeeded, with no result data in the success case.
 */
package com.branefen.libaccount.http.inface;

/**
 * Callbacks of the travels publish request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TravelsPublishCallBack {
    /**
     * Carries no payload, so being called is the whole success signal.
     */
    void onTravelsPublishSuccess();
    void onTravelsPublishFailure(int errorCode, String errorMsg);
}
