/*
 * Reports a file burst upload, passing a FileBurstUploadResultEntity on success; the failure
 * method is named onFileBurstUploadFailed, like the other fileupload callbacks.
 */
package com.branefen.libaccount.http.inface.fileupload;

import com.branefen.libaccount.http.entity.fileupload.FileBurstUploadResultEntity;

/**
 * Callbacks of the file burst upload request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface FileBurstUploadCallback {
    void onFileBurstUploadSuccess(FileBurstUploadResultEntity fileBurstUploadResultEntity);
    void onFileBurstUploadFailed(int errorCode, String errorMsg);
}
