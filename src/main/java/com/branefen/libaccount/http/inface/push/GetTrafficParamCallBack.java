/*
 * Returns traffic params as a TrafficPeccancyEntity; the city variant returns a
 * TrafficPeccancyCityEntity through GetTrafficParamCityCallBack.
 */
package com.branefen.libaccount.http.inface.push;

import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyEntity;

/**
 * Callbacks of the get traffic param request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetTrafficParamCallBack {
    void onGetTrafficParamSuccess(TrafficPeccancyEntity entity);
    void onGetTrafficParamFailure(int retCode, String msg);
}
