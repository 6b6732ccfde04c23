/*
 * Returns city traffic params as a TrafficPeccancyCityEntity on success, or a code and text when
 * the request fails.
 */
package com.branefen.libaccount.http.inface.push;

import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyCityEntity;

/**
 * Callbacks of the get traffic param city request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetTrafficParamCityCallBack {
    void onGetTrafficParamCitySuccess(TrafficPeccancyCityEntity entity);
    void onGetTrafficParamCityFailure(int retCode, String msg);
}
