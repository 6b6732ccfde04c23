/*
 * File upload callback: success passes a decode string, failure a code and description.
 */
package com.branefen.libaccount.http.inface;

public interface FileUploadCallback {

    void onFileUploadSuccess(String decode);

    void onFileUploadFailed(int resultcode, String description);

}
