/*
 * Reports the result of adding or cancelling a thumb on a travel note.
 */
package com.branefen.libaccount.http.inface;

/**
 * Callbacks of the travels thumb add or cancel request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TravelsThumbAddOrCancelCallBack {
    /**
     * A primitive boolean, so it is never null; the code that invokes this decides what true
     * means.
     */
    void onTravelsThumbAddOrCancelSuccess(boolean flag);
    void onTravelsThumbAddOrCancelFailure(int errorCode, String errorMsg);
}
