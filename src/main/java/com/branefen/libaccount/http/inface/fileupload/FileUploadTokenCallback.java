/*
 * Returns the upload file token as a plain String on success, or a code and text on failure.
 */
package com.branefen.libaccount.http.inface.fileupload;

/**
 * Callbacks of the file upload token request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface FileUploadTokenCallback {
    void onGetUploadFileTokenSuccess(String token);
    void onGetUploadFileTokenFailed(int errorCode, String errorMsg);
}
