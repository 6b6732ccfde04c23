/*
 * Delivers the user's car info list to the caller, or delivers the error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.car.MineMyCarListEntity;

/**
 * Callbacks of the get user car info request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetUserCarInfoCallBack {
    /**
     * Receives the car list wrapped in one MineMyCarListEntity object.
     */
    void onGetUserCarInfoSuccess(MineMyCarListEntity entity);
    void onGetUserCarInfoFailure(int errorCode, String msg);
}
