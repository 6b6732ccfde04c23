/*
 * Returns the account's device binding info as a CarDeviceBindInfoEntity, or returns an error code
 * and message on failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity;

/**
 * Callbacks of the account device list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestAccountDeviceListCallBack {
    /**
     * Its method names differ from those in RequestAccountDeviceListCallBack2, so one class can
     * implement both and tell the two requests apart.
     */
    void onRequestAccountDeviceListSuccess(CarDeviceBindInfoEntity bindInfoEntity);
    void onRequestAccountDeviceListFailure(int errorCode, String errorMsg);
}
