/*
 * Returns the edog count data to the caller, or returns a code and message when the request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.intelligent.EdogDataCountEntity;

/**
 * Callbacks of the get edog count data request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetEdogCountDataCallBack {
    /**
     * Receives the counts bundled in one EdogDataCountEntity object.
     */
    void onGetEdogCountDataSuccess(EdogDataCountEntity edogDataCountEntity);
    void onGetEdogCountDataFailure(int code, String message);
}
