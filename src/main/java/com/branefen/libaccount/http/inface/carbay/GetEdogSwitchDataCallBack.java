/*
 * Returns the current edog switch and tips status to the caller, or returns an error code and
 * message on failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.intelligent.EdogTipsStatusEntity;

/**
 * Callbacks of the get edog switch data request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetEdogSwitchDataCallBack {
    /**
     * Receives the status bundled in one EdogTipsStatusEntity object.
     */
    void onGetEdogSwitchDataSuccess(EdogTipsStatusEntity edogTipsStatusEntity);
    void onGetEdogSwitchDataFailure(int code, String message);
}
