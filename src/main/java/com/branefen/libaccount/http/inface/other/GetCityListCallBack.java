/*
 * Returns the city list as a CityEntity on success; it is the companion of GetProviceListCallBack
 * in the same package.
 */
package com.branefen.libaccount.http.inface.other;

import com.branefen.libaccount.http.entity.other.CityEntity;

/**
 * Callbacks of the get city list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetCityListCallBack {
    void onGetCityListSuccess(CityEntity cityEntity);
    void onGetCityListFailure(int errorCode, String errorMsg);
}
