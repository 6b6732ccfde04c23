/*
 * Hands the drive diary data for the Ttra request back to the caller, or reports an error code and
 * message on failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.intelligent.DriveDiaryEntity;

/**
 * Callbacks of the get drive diary ttra request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetDriveDiaryTtraCallBack {
    /**
     * Receives the DriveDiaryEntity that was built from the reply.
     */
    void onGetDriveDiaryTtraSuccess(DriveDiaryEntity driveDiaryEntity);
    void onGetDriveDiaryTtraFailure(int code, String message);
}
