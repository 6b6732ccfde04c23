/*
 * Receives the outcome of one subscriber detail lookup: a single entity item when it succeeds, or
 * an error code with its text when it fails.
 */
package com.branefen.libaccount.http.inface.trafficroad;

import com.branefen.libaccount.http.entity.traffic.TafficSubscriberListEntityItem;

/**
 * Callbacks of the traffic subscriber id detail request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TrafficSubscriberIdDetailCallBack {
    void onGetSubscriberIdDetailSuccess(TafficSubscriberListEntityItem data);
    void onGetSubscriberIdDetailFailure(int errCode, String errMsg);
}
