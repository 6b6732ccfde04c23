/*
 * Delivers the OBD oil type data to the caller, or delivers the error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.car.OilDataType;

/**
 * Callbacks of the get OBD oil type request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetOBDOilTypeCallBack {
    /**
     * Receives one OilDataType object that holds the returned oil type data.
     */
    void onGetOBDOilTypeSuccess(OilDataType oilDataType);
    void onGetOBDOilTypeFailure(int code, String msg);
}
