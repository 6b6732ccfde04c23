/*
 * Generic callback: onSuccess carries no data, onFailed an int code and description.
 */
package com.branefen.libaccount.http.inface;

public interface CommonCallback {
    public void onSuccess();
    public void onFailed(int resultcode, String desccode);
}
