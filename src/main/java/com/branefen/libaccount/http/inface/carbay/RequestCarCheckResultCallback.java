/*
 * Delivers the result of a car check as a CheckCarEntity, or delivers an error code and message on
 * failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.intelligent.CheckCarEntity;

/**
 * Callbacks of the car check result request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestCarCheckResultCallback {
    /**
     * Receives the CheckCarEntity that was built from the check reply.
     */
    void onRequestCarCheckResultSuccess(CheckCarEntity checkCarEntity);
    void onRequestCarCheckResultFailure(int code, String errorMsg);
}
