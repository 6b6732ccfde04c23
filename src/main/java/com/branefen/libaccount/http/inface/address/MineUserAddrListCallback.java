/*
 * Delivers the user's saved address list to the caller, or delivers an error code and message when
 * the request fails.
 */
package com.branefen.libaccount.http.inface.address;

import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;

import java.util.List;

/**
 * Callbacks of the mine user addr list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface MineUserAddrListCallback {
    /**
     * Declared with the List interface, so any List implementation may be passed in.
     */
    void onSuccess(List<MineUserAddrListEntityItem> addresses);
    void onFailed(int errorCode, String errorMsg);
}
