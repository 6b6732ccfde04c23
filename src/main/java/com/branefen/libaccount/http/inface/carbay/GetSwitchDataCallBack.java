/*
 * Returns the switch data entity to the caller, or returns an error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.BrileRixSwitchEntity;

/**
 * Callbacks of the get switch data request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetSwitchDataCallBack {
    /**
     * Receives the BrileRixSwitchEntity that was parsed from the reply.
     */
    void onGetSwitchDataSuccess(BrileRixSwitchEntity entity);
    void onGetSwitchDataFailure(int errorCode, String errorMsg);
}
