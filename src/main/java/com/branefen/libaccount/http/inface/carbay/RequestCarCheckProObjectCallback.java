/*
 * Returns the car check pro object to the caller, or returns an error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.intelligent.CarCheckObj;

/**
 * Callbacks of the car check pro object request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestCarCheckProObjectCallback {
    /**
     * Receives the CarCheckObj that was parsed from the reply.
     */
    void onRequestCarCheckProObjectSuccess(CarCheckObj carCheckObj);
    void onRequestCarCheckProObjectFailure(int code, String errorMsg);
}
