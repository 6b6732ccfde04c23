/*
 * Delivers the service extra mode items, as home page mode data, to the caller, or delivers an
 * error code and message on failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.service.HomePagModeDataItem;

import java.util.List;

/**
 * Callbacks of the service extra mode request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestServiceExtraModeCallBack {
    /**
     * Declared with the List interface, so any List implementation of HomePagModeDataItem may
     * arrive.
     */
    void onRequestServiceExtraModeSuccess(List<HomePagModeDataItem> items);
    void onRequestServiceExtraModeFailure(int errorCode, String errMsg);
}
