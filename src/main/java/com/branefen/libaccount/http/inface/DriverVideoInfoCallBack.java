/*
 * Callback for driver video info: success delivers a DriverVideoInfoAPIEntity, failure a code and
 * description.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.remote.DriverVideoInfoAPIEntity;

public interface DriverVideoInfoCallBack {
    void onDriverVideoInfoSuccess(DriverVideoInfoAPIEntity entity);
    void onDriverVideoInfoFailure(int resultcode, String desccode);
}
