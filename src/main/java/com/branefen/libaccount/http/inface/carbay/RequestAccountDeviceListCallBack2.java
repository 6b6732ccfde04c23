/*
 * Returns the account device list as a CarDeviceBindInfoEntity2, a second form of the same request
 * with its own callback names.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity2;

/**
 * Callbacks of the account device list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestAccountDeviceListCallBack2 {
    /**
     * Declared before the success method, but the order of methods in an interface has no effect
     * on callers or on implementers.
     */
    void onRequestAccountDeviceList2Failure(int errorCode, String errorMsg);
    void onRequestAccountDeviceList2Success(CarDeviceBindInfoEntity2 bindInfoEntity);
}
