/*
 * Callback for setting a cloud security switch: bare success, or a code and description.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：云端数据-设置开关
 */

public interface CloudSecuritySwitchCallBack {
    void onRequestCloudSecuritySwitchSuccess();
    void onRequestCloudSecuritySwitchFailure(int code, String desc);
}
