/*
 * Returns the flow data for a user id as a CarFlowEntity, or returns an error code and message on
 * failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.device.CarFlowEntity;

/**
 * Callbacks of the get flow by user id request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetFlowByUserIdCallBack {
    /**
     * Receives the CarFlowEntity that was parsed from the reply.
     */
    void onGetFlowByUserIdSuccess(CarFlowEntity entity);
    void onGetFlowByUserIdFailure(int errorCode, String errorMessage);
}
