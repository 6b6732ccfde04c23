/*
 * Callback for the mobile registration check; success passes isRegister as a String, not a
 * boolean.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：查询手机号是否已被注册
 *
 */
public interface MobileIsRegisteredCallBack {
    void onMobileIsRegisteredSuccess(String isRegister);
    void onMobileIsRegisteredFailure(int resCode, String errorMsg);
}
