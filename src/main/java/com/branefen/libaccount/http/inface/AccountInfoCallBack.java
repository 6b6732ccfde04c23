/*
 * Callback for account info: success delivers the name, head icon and mobile strings.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：获取个人信息回调
 *
 */
public interface AccountInfoCallBack {
    void onAccountInfoSuccess(String name, String head_icon,String mobile);
    void onAccountInfoFailure(int resCode, String errorCode);
}
