/*
 * Returns the list of intelligent device status items to the caller, or returns an error code and
 * message on failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusTypeItem;

import java.util.ArrayList;

/**
 * Callbacks of the intelligent device list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestIntelligentDeviceListCallBack {
    /**
     * Declared as an ArrayList of UserDeviceStatusTypeItem, so the code that invokes it must
     * supply that concrete type.
     */
    void onRequestIntelligentDeviceListSuccess(ArrayList<UserDeviceStatusTypeItem> data);
    void onRequestIntelligentDeviceListFailure(int code, String error);
}
