/*
 * Hands the common address result to the caller, or reports a code and description when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.address;

import com.branefen.libaccount.http.entity.traffic.CommonAddressResultEntity;

/**
 * Callbacks of the get common address request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetCommonAddressCallback {
    /**
     * The generic name onSuccess is shared with the other address callbacks, so in a class that
     * implements several of them the parameter type picks the overload.
     */
    void onSuccess(CommonAddressResultEntity commonAddressResultEntity);
    void onFailed(int errorCode, String describe);
}
