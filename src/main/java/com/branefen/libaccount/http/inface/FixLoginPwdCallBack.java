/*
 * Login password reset callback: bare success, or failure with a code and message.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：重置 登录密码回调
 *
 */
public interface FixLoginPwdCallBack {
    void onFixLoginPwdSuccess();
    void onFixLoginPwdFailure(int errorCode, String errorMsg);
}
