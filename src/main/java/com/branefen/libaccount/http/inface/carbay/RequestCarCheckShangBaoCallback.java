/*
 * Reports the outcome of the car check shang bao request, passing back the parsed entity or an
 * error code and message.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.intelligent.CarCheckShangBaoEntity;

/**
 * Callbacks of the car check shang bao request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestCarCheckShangBaoCallback {
    /**
     * Receives the CarCheckShangBaoEntity that was parsed from the reply.
     */
    void onRequestCarCheckShangBaoSuccess(CarCheckShangBaoEntity res);
    void onRequestCarCheckShangBaoFailure(int errorCode, String error);
}
