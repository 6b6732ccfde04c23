/*
 * Reports the updata account city outcome; success passes no data, only that the update was
 * accepted.
 */
package com.branefen.libaccount.http.inface.persion;

/**
 * Callbacks of the updata account city request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface UpdataAccountCityCallBack {
    void onUpdataAccountCitySuccess();
    void onUpdataAccountCityFailure(int errorCode, String msg);
}
