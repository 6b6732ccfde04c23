/*
 * Callback for a cloud security delete: bare success, or failure with a code and description.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：云端数据-删除数据
 */

public interface CloudSecurityDeleteCallBack {
    void onRequestCloudSecurityDeleteSuccess();
    void onRequestCloudSecurityDeleteFailure(int code, String desc);
}
