/*
 * Returns the entity produced by creating a car info record, or returns an error code and message
 * on failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.car.CarCreateEntity;

/**
 * Callbacks of the create car info request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface CreateCarInfoCallBack {
    /**
     * Receives the CarCreateEntity that was parsed from the create reply.
     */
    void onCreateCarInfoSuccess(CarCreateEntity carCreateEntity);
    void onCreateCarInfoFailure(int errorCode, String errorMsg);
}
