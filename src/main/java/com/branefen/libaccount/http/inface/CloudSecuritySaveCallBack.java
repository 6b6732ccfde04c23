/*
 * Callback for a cloud security save; success passes back a file path string.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：云端数据-保存数据
 */

public interface CloudSecuritySaveCallBack {
    void onRequestCloudSecuritySaveSuccess(String filePath);
    void onRequestCloudSecuritySaveFailure(int code, String desc);
}
