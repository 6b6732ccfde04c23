/*
 * Returns the detail of a subscription path to the caller, or returns the error code and message
 * when loading fails.
 */
package com.branefen.libaccount.http.inface.address;

import com.branefen.libaccount.http.entity.address.LoadSubscriptionPathListEntityItem;

/**
 * Callbacks of the load subscription request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface LoadSubscriptionCallback {
    void onSuccess(LoadSubscriptionPathListEntityItem loadSubscriptionPathListEntityItem);
    /**
     * Same signature as onFailed in the other address callbacks, so one implementation would
     * receive the failures of all of them.
     */
    void onFailed(int errorCode, String errorMsg);
}
