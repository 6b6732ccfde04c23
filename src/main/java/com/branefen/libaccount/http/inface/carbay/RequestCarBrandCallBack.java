/*
 * Delivers the car brand list to the caller, or delivers the code and message of a failed request.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.car.CarBrandDataList;

/**
 * Callbacks of the car brand request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestCarBrandCallBack {
    /**
     * Receives the brands wrapped in a CarBrandDataList object rather than in a bare collection.
     */
    void onRequestCarBrandSuccess(CarBrandDataList carBrandDataList);
    void onRequestCarBrandFailure(int errorCode, String errorMsg);
}
