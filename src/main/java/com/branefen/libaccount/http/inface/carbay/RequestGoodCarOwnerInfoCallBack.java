/*
 * Delivers one good car owner information item to the caller, or delivers the error code and
 * message when the request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.service.GoodOwnerInformationItem;

/**
 * Callbacks of the good car owner info request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestGoodCarOwnerInfoCallBack {
    /**
     * Receives a single GoodOwnerInformationItem rather than a list of items.
     */
    void onRequestGoodCarOwnerInfoSuccess(GoodOwnerInformationItem goodOwnerInformationItem);
    void onRequestGoodCarOwnerInfoFailure(int errorCode, String errorMsg);
}
