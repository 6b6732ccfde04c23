/*
 * Returns the result of binding a device to a car, or returns the error code and message when
 * binding fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.devices.CarBindDeviceEntity;

/**
 * Callbacks of the car bind device request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface CarBindDeviceCallBack {
    /**
     * Receives the CarBindDeviceEntity that was built from the server reply.
     */
    void onCarBindDeviceSuccess(CarBindDeviceEntity carBindDeviceEntity);
    void onCarBindDeviceFailure(int errorCode, String errorMsg);
}
