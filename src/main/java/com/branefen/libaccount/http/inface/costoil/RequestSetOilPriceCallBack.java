/*
 * Reports the set oil price outcome; success passes no data back, only the fact that it succeeded.
 */
package com.branefen.libaccount.http.inface.costoil;

/**
 * Callbacks of the set oil price request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestSetOilPriceCallBack {
    void onRequestSetOilPriceSuccess();
    void onRequestSetOilPriceFailure(int errorCode, String error);
}
