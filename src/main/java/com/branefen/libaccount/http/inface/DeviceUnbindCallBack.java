/*
 * Unbind callback: success delivers a DeviceUnBindEntity, failure an int code and description
 * string.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.devices.DeviceUnBindEntity;

/**
 * 功能：解绑回调
 */
public interface DeviceUnbindCallBack {
    void onDeviceUnbindSuccess(DeviceUnBindEntity data);
    void onDeviceUnbindFailure(int resultcode, String desccode);
}
