/*
 * Returns car mirror photo info as a CarMirrorPhotoInformationEntity, the push package type, not
 * the by-id variant in the message package.
 */
package com.branefen.libaccount.http.inface.push;

import com.branefen.libaccount.http.entity.brilerix.push.CarMirrorPhotoInformationEntity;

/**
 * Callbacks of the get car mirror photo info request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetCarMirrorPhotoInfoCallBack {
    void onGetCarMirrorPhotoInfoSuccess(CarMirrorPhotoInformationEntity carMirrorPhotoInformationEntity);
    void onGetCarMirrorPhotoInfoFailure(int errorCode, String errorMsg);
}
