/*
 * Reports the result of changing an edog switch, passing the parsed entity to the caller on
 * success.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.intelligent.EdogChangeSwitchEntity;

/**
 * Callbacks of the get edog switch change request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetEdogSwitchChangeCallBack {
    /**
     * Receives the EdogChangeSwitchEntity that was parsed from the reply to the switch change.
     */
    void onGetEdogSwitchChangeSuccess(EdogChangeSwitchEntity edogChangeSwitchEntity);
    void onGetEdogSwitchChangeFailure(int code, String message);
}
