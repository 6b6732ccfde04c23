/*
 * Callback for linking a phone number with Weixin; success passes back a message string.
 */
package com.branefen.libaccount.http.inface;

public interface RelationPhoneNumAndWeixinCallBack {
    void onRelationPhoneNumAndWeixinSuccess(String msg);
    void onRelationPhoneNumAndWeixinFailure(int resCode, String errorMsg);
}
