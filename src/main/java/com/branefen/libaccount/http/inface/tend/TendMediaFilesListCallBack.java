/*
 * Returns the tend media files list as a TendMediaFilesListEntity on success, or a code and text
 * on failure.
 */
package com.branefen.libaccount.http.inface.tend;

import com.branefen.libaccount.http.entity.tend.TendMediaFilesListEntity;

/**
 * Callbacks of the tend media files list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TendMediaFilesListCallBack {
    void onTendMediaFilesListSuccess(TendMediaFilesListEntity tendMediaFilesListEntity);
    void onTendMediaFilesListFailure(int errorCode, String errorMsg);
}
