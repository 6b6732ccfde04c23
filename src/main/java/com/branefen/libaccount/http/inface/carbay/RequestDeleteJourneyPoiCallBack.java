/*
 * Signals whether deleting a journey poi succeeded, with no payload in the success case.
 */
package com.branefen.libaccount.http.inface.carbay;

/**
 * Callbacks of the delete journey poi request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestDeleteJourneyPoiCallBack {
    /**
     * Has no parameters, so being called is the whole success signal.
     */
    void onRequestDeleteJourneyPoiSuccess();
    void onRequestDeleteJourneyPoiFailure(int code, String msg);
}
