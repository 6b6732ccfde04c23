/*
 * Single-method callback reporting a device bind check through an int code and message.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：验证设备是否可以绑定 回调
 *
 */
public interface BindCheckDeviceCallBack {
    void onBindCheckDeviceInfo(int errorCode, String errorMsg);
}
