/*
 * Delivers the list of car types to the caller, or delivers the error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.car.CarTypeDataList;

/**
 * Callbacks of the get car type request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetCarTypeCallBack {
    /**
     * Receives the car types wrapped in a CarTypeDataList object rather than in a bare collection.
     */
    void onGetCarTypeSuccess(CarTypeDataList result);
    void onGetCarTypeFailure(int errorCode, String msg);
}
