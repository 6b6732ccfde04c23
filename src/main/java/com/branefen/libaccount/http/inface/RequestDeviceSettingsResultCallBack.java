/*
 * Command dispatch callback: bare success, or failure with an int code and description.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：命令下发回调
 */

public interface RequestDeviceSettingsResultCallBack {
    void onRequestSuccess();
    void onRequestFailure(int resultCode, String desc);
}
