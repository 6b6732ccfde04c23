/*
 * Returns the traffic first query result as a TrafficQueryEntity; the traffic param callbacks
 * return TrafficPeccancy entities instead.
 */
package com.branefen.libaccount.http.inface.push;

import com.branefen.libaccount.http.entity.brilerix.push.TrafficQueryEntity;

/**
 * Callbacks of the get traffic first query request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetTrafficFirstQueryCallBack {
    void onGetTrafficFirstQuerySuccess(TrafficQueryEntity entity);
    void onGetTrafficFirstQueryFailure(int retCode, String msg);
}
