/*
 * Returns the car status entity from the car status request, or returns an error code and message
 * when the request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.intelligent.CarStatusEntity;

/**
 * Callbacks of the didi car status request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestDidiCarStatusCallback {
    /**
     * Receives the CarStatusEntity that was parsed from the reply.
     */
    void onRequestDidiCarStatusSuccess(CarStatusEntity carStatusEntity);
    void onRequestDidiCarStatusFailure(int errorCode, String errorMsg);
}
