/*
 * Login code request callback: bare success, or failure with a code and message.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：获取登录验证码回调
 *
 */
public interface RequestLoginCodeCallBack {
    void onRequestLoginCodeSuccess();
    void onRequestLoginCodeFailure(int errorCode, String errorMsg);
}
