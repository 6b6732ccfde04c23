/*
 * Callback for committing nickname and picture together: bare success, or a code and description.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：更新昵称和图片
 */

public interface CommintNicknameAndPicCallBack {
    void onCommitNickNameAndPicSuccess();
    void onCommitNickNameAndPicFailure(int code, String desc);
}
