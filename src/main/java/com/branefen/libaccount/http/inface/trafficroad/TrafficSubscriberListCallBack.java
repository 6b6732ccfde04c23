/*
 * Receives the outcome of a subscriber list request: the whole list of entity items when it
 * succeeds, or an error code with its text when it fails.
 */
package com.branefen.libaccount.http.inface.trafficroad;

import com.branefen.libaccount.http.entity.traffic.TafficSubscriberListEntityItem;

import java.util.ArrayList;

/**
 * Callbacks of the traffic subscriber list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TrafficSubscriberListCallBack {
    void onTrafficSubscriberListSuccess(ArrayList<TafficSubscriberListEntityItem> results);
    void onTrafficSubscriberListFailure(int code, String msg);
}
