/*
 * Returns the provice list as a ProvinceEntity on success, or a code and text when the request
 * fails.
 */
package com.branefen.libaccount.http.inface.other;

import com.branefen.libaccount.http.entity.other.ProvinceEntity;

/**
 * Callbacks of the get provice list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetProviceListCallBack {
    void onGetProviceListSuccess(ProvinceEntity provinceEntity);
    void onGetProviceListFailure(int errorCode, String errorMsg);
}
