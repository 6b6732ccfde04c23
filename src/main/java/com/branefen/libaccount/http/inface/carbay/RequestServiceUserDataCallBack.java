/*
 * Returns the service user data result to the caller, or returns the code and message of a failed
 * request.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.service.HomePageUserDataResult;

/**
 * Callbacks of the service user data request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestServiceUserDataCallBack {
    /**
     * Receives one HomePageUserDataResult object rather than a list.
     */
    void onRequestServiceUserDataSuccess(HomePageUserDataResult result);
    void onRequestServiceUserDataFailure(int errorCode, String errMsg);
}
