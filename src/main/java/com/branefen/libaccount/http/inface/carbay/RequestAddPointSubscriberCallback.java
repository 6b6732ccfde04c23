/*
 * Reports the result of adding a point subscriber, passing back the subscription point detail on
 * success, or an error code and message on failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.push.LoadSubscriptionPointDetailEntityItem;

/**
 * Callbacks of the add point subscriber request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestAddPointSubscriberCallback {
    /**
     * Receives the LoadSubscriptionPointDetailEntityItem that was parsed from the reply to the add
     * request.
     */
    void onRequestAddPointSubscriberSuccess(LoadSubscriptionPointDetailEntityItem loadSubscriptionPointDetailEntityItem);
    void onRequestAddPointSubscriberFailure(int errorCode, String errorMessage);
}
