/*
 * Nickname update callback: bare success, or failure with int and string codes.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：修改昵称回调
 *
 */
public interface AccountNickNameCallBack {
    void onUpdateNicknameSuccess();
    void onUpdateNicknameFailure(int resCode, String errorCode);
}
