/*
 * Reports adding a traffic subscriber, returning a TafficSubscriberAddResultEntity on success, or
 * a code and text on failure.
 */
package com.branefen.libaccount.http.inface.trafficroad;

import com.branefen.libaccount.http.entity.traffic.TafficSubscriberAddResultEntity;

/**
 * Callbacks of the traffic subscriber add request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TrafficSubscriberAddCallBack {
    void onTrafficSubscriberAddSuccess(TafficSubscriberAddResultEntity entity);
    void onTrafficSubscriberAddFailure(int code, String message);
}
