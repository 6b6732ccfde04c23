/*
 * Returns the car photo list as a CarCoderPhotoListEntity on success, or a code and text if the
 * request fails.
 */
package com.branefen.libaccount.http.inface.push;

import com.branefen.libaccount.http.entity.brilerix.push.CarCoderPhotoListEntity;

/**
 * Callbacks of the get car photo list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetCarPhotoListCallBack {
    void onGetCarPhotoListSuccess(CarCoderPhotoListEntity entity);
    void onGetCarPhotoListFailure(int errorCode, String errorMessage);
}
