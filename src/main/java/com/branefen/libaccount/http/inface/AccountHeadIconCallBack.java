/*
 * Callback for head icon updates; success gets a String code, failure an int.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：修改头像回调
 *
 */
public interface AccountHeadIconCallBack {
    void onUpdateHeadIconSuccess(String resCode);
    void onUpdateHeadIconFailure(int resCode, String errorCode);
}
