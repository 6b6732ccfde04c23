/*
 * Callback for the Fixpwd code check: bare success, or failure with a code and description.
 */
package com.branefen.libaccount.http.inface;

public interface CheckFixpwdCodeCallBack {
    void onCheckFixpwdCodeSuccess();
    void onCheckFixpwdCodeFailure(int resultcode, String desc);
}
