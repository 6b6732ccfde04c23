/*
 * Reports adding a traffic common address, returning a CommonAddressAddEntity on success; the fix
 * and get callbacks have their own entity types.
 */
package com.branefen.libaccount.http.inface.trafficroad;

import com.branefen.libaccount.http.entity.traffic.CommonAddressAddEntity;

/**
 * Callbacks of the traffic common address add request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TrafficCommonAddressAddCallBack {
    void onCommonAddressAddSuccess(CommonAddressAddEntity commonAddressAddEntity);
    void onCommonAddressAddFailure(int errorCode, String errorMsg);
}
