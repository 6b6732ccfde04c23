/*
 * Returns the service new tips items to the caller, or returns an error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.service.HomePageNewIconSignDataItem;

import java.util.List;

/**
 * Callbacks of the service new tips request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestServiceNewTipsCallBack {
    /**
     * Declared with the List interface, so any List of HomePageNewIconSignDataItem may be passed
     * in.
     */
    void onRequestServiceNewTipsSuccess(List<HomePageNewIconSignDataItem> items);
    void onRequestServiceNewTipsFailure(int errorCode, String errMsg);
}
