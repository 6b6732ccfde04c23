/*
 * Signals whether deleting a car info record succeeded, without any payload.
 */
package com.branefen.libaccount.http.inface.carbay;

/**
 * Callbacks of the delete car info request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface DeleteCarInfoCallBack {
    /**
     * Carries no data, so being called is the whole success signal.
     */
    void onDeleteCarInfoSuccess();
    void onDeleteCarInfoFailure(int errorCode, String msg);
}
