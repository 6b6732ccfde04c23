/*
 * Callback for remote device settings: success delivers a RemoteDeviceSettingsEntity, failure a
 * code and description.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.remote.RemoteDeviceSettingsEntity;

/**
 * 功能：获取远程设置回调
 */

public interface DeviceSettingsCallBack {
    void onDeviceSettingsSuccess(RemoteDeviceSettingsEntity entity);
    void onDeviceSettingsFailure(int resultCode, String desc);
}
