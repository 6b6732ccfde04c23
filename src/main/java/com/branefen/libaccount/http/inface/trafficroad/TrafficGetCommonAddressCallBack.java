/*
 * Returns common address data as a CommonAddressEntity; the add and fix callbacks alongside it
 * return their own entities.
 */
package com.branefen.libaccount.http.inface.trafficroad;

import com.branefen.libaccount.http.entity.traffic.CommonAddressEntity;

/**
 * Callbacks of the traffic get common address request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TrafficGetCommonAddressCallBack {
    void onGetCommonAddressSuccess(CommonAddressEntity result);
    void onGetCommonAddressFailure(int errorCode, String errorMsg);
}
