/*
 * Reports the update switch set outcome to the caller.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.BrileRixUpdateSwitchSetEntity;

/**
 * Callbacks of the update switch set request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface UpdateSwitchSetCallBack {
    /**
     * Success carries a BrileRixUpdateSwitchSetEntity, so the caller gets data back even though
     * the request is an update.
     */
    void onUpdateSwitchSetSuccess(BrileRixUpdateSwitchSetEntity brileRixUpdateSwitchSetEntity);
    void onUpdateSwitchSetFailure(int errorCode, String errorMsg);
}
