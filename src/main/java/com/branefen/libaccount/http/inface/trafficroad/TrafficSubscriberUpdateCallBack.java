/*
 * Receives the outcome of a subscriber update request: the server's result entity when it
 * succeeds, or an error code with its message when it fails.
 */
package com.branefen.libaccount.http.inface.trafficroad;

import com.branefen.libaccount.http.entity.traffic.TafficSubscriberUpdateResultEntity;

/**
 * Callbacks of the traffic subscriber update request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TrafficSubscriberUpdateCallBack {
    void onTrafficSubscriberUpdateSuccess(TafficSubscriberUpdateResultEntity entity);
    void onTrafficSubscriberUpdateFailure(int code, String message);
}
