/*
 * Returns the file burst detail check as a FileBurstDetailEntity; it sits in the fileupload
 * callbacks alongside the token and burst upload ones.
 */
package com.branefen.libaccount.http.inface.fileupload;

import com.branefen.libaccount.http.entity.fileupload.FileBurstDetailEntity;

/**
 * Callbacks of the check file burst detail request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface CheckFileBurstDetailCallback {
    void onCheckFileBurstDetailSuccess(FileBurstDetailEntity fileBurstDetailEntity);
    void onCheckFileBurstDetailFailed(int errorCode, String errorMsg);
}
