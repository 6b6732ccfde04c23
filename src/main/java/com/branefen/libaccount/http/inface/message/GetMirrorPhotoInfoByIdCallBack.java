/*
 * Returns mirror photo info fetched by id as a CarMirrorPhotoInformationByidEntity. This is
 * distinct from the push package's CarMirrorPhotoInformationEntity, which
 * GetCarMirrorPhotoInfoCallBack uses.
 */
package com.branefen.libaccount.http.inface.message;

import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationByidEntity;

/**
 * Callbacks of the get mirror photo info by id request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetMirrorPhotoInfoByIdCallBack {
    void onGetMirrorPhotoInfoByIdSuccess(CarMirrorPhotoInformationByidEntity carMirrorPhotoInformationByidEntity);
    void onGetMirrorPhotoInfoByIdFailure(int errorCode, String errorMsg);
}
