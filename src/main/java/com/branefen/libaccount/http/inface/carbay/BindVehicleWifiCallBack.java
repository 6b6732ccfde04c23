/*
 * Reports the result of binding a vehicle to wifi, passing the parsed entity to the caller on
 * success.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.BindVehicleWifiEntity;

/**
 * Callbacks of the bind vehicle wifi request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface BindVehicleWifiCallBack {
    /**
     * Receives the BindVehicleWifiEntity that was parsed from the reply.
     */
    void onBindVehicleWifiSuccess(BindVehicleWifiEntity bindVehicleWifiEntity);
    void onBindVehicleWifiFailure(int errorCode, String errorMsg);
}
