/*
 * Returns the drive diary data for the car tracks date request, or returns an error code and
 * message on failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.intelligent.DriveDiaryItemEntity;

/**
 * Callbacks of the car tracks date request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestCarTracksDateCallBack {
    /**
     * Receives a single DriveDiaryItemEntity rather than a list.
     */
    void onRequestCarTracksDateSuccess(DriveDiaryItemEntity item);
    void onRequestCarTracksDateFailure(int code, String msg);
}
