/*
 * Reports deleting a traffic subscriber, returning a TafficSubscriberDeleteResultEntity on success
 * even though the request is a delete, or a code and text otherwise.
 */
package com.branefen.libaccount.http.inface.trafficroad;

import com.branefen.libaccount.http.entity.traffic.TafficSubscriberDeleteResultEntity;

/**
 * Callbacks of the traffic subscriber delete request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TrafficSubscriberDeleteCallBack {
    void onTrafficSubscriberDeleteSuccess(TafficSubscriberDeleteResultEntity data);
    void onTrafficSubscriberDeleteFailure(int errCode, String errMsg);
}
