/*
 * Returns the parsed result of one damage photo upload, or returns an error code and message when
 * the upload fails.
 */
package com.branefen.libaccount.http.inface.accident;

import com.branefen.libaccount.http.entity.accident.UploadDamagePhotoAPIEntity;

/**
 * Callbacks of the upload damage photo request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface UploadDamagePhotoCallBack {
    /**
     * Receives the UploadDamagePhotoAPIEntity that was built from the upload reply.
     */
    void onUploadDamagePhotoSuccess(UploadDamagePhotoAPIEntity uploadDamagePhotoAPIEntity);
    void onUploadDamagePhotoFailure(int errorCode, String errorMsg);
}
