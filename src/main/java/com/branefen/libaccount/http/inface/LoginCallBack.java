/*
 * Login callback: bare success, or failure with an int code and message.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：登录回调
 *
 */
public interface LoginCallBack {
    void onLoginSuccess();
    void onLoginFailure(int errorCode, String errorMsg);
}
