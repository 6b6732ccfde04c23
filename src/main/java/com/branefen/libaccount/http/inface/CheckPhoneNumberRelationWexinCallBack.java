/*
 * Callback for the phone number and Wexin relation check; success passes isBind as an int.
 */
package com.branefen.libaccount.http.inface;

public interface CheckPhoneNumberRelationWexinCallBack {
    void onCheckPhoneNumberRelationWexinSuccess(int isBind);
    void onCheckPhoneNumberRelationWexinFailure(int resultcode, String desc);
}
