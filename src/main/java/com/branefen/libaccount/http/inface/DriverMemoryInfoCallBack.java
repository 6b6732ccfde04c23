/*
 * Callback for driver memory info: success delivers a DriverMemoryInfoAPIEntity, failure a code
 * and description.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.remote.DriverMemoryInfoAPIEntity;

public interface DriverMemoryInfoCallBack {
    void onDriverMemoryInfoSuccess(DriverMemoryInfoAPIEntity entity);
    void onDriverMemoryInfoFailure(int resultcode, String desccode);
}
