/*
 * Returns the car series list to the caller, or returns the code and message of a failed request.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.car.CarSeriesDataList;

/**
 * Callbacks of the get car series request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetCarSeriesCallBack {
    /**
     * Receives the car series wrapped in one CarSeriesDataList object rather than in a bare
     * collection.
     */
    void onGetCarSeriesSuccess(CarSeriesDataList result);
    void onGetCarSeriesFailure(int errorCode, String msg);
}
