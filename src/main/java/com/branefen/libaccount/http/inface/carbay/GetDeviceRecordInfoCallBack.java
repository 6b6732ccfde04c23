/*
 * Returns the device record info entity to the caller, or returns a code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoEntity;

/**
 * Callbacks of the get device record info request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetDeviceRecordInfoCallBack {
    /**
     * Receives the DeviceRecordInfoEntity that was parsed from the response.
     */
    void onGetDeviceRecordInfoSuccess(DeviceRecordInfoEntity response);
    void onGetDeviceRecordInfoFailure(int code, String message);
}
