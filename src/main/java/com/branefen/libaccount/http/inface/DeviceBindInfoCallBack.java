/*
 * Callback for device bind info: success delivers a List of AccountDeviceBindInfoItem, failure a
 * code and description.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.devices.AccountDeviceBindInfoItem;

import java.util.List;

public interface DeviceBindInfoCallBack {
    void onDeviceBindInfoSuccess(List<AccountDeviceBindInfoItem> list);
    void onDeviceBindInfoFailure(int resultcode, String desccode);
}
