/*
 * Returns the device's new POI as a BrilerixLocationEntity, or returns an error code and message
 * when the request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.push.BrilerixLocationEntity;

/**
 * Callbacks of the device new POI request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestDeviceNewPOICallback {
    /**
     * Receives the location entity, whose parameter is named carPosVo.
     */
    void onRequestDeviceNewPOISuccess(BrilerixLocationEntity carPosVo);
    void onRequestDeviceNewPOIFailure(int errorCode, String errorMessage);
}
