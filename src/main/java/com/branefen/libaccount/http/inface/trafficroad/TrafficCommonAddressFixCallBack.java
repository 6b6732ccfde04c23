/*
 * Reports the traffic common address fix outcome, returning a CommonAddressFixEntity on success,
 * or a code and text on failure.
 */
package com.branefen.libaccount.http.inface.trafficroad;

import com.branefen.libaccount.http.entity.traffic.CommonAddressFixEntity;

/**
 * Callbacks of the traffic common address fix request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TrafficCommonAddressFixCallBack {
    void onCommonAddressFixSuccess(CommonAddressFixEntity commonAddressFixEntity);
    void onCommonAddressFixFailure(int errorCode, String errorMsg);
}
