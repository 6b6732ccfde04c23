/*
 * Returns the list of service ads to the caller, or returns an error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.ads.ServiceAdvertiseList;

import java.util.ArrayList;

/**
 * Callbacks of the service ads list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestServiceAdsListCallBack {
    /**
     * Declared as an ArrayList of ServiceAdvertiseList, so the code that invokes it must supply
     * that concrete type.
     */
    void onRequestServiceAdsListSuccess(ArrayList<ServiceAdvertiseList> data);
    void onRequestServiceAdsListFailure(int code, String error);
}
