/*
 * Returns the share spaces data to the caller, or returns the code and message of a failed
 * request.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.push.ShareCarSpaceEntity;

/**
 * Callbacks of the get share spaces request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetShareSpacesCallback {
    /**
     * Receives the ShareCarSpaceEntity that was parsed from the reply.
     */
    void onGetShareSpacesSuccess(ShareCarSpaceEntity data);
    void onGetShareSpacesFailure(int errCode, String errMsg);
}
