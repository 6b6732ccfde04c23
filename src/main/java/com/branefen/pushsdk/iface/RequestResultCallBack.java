/*
 * Receives the outcome of the server address lookup: a parsed entry, or a failure code with a
 * message.
 */
package com.branefen.pushsdk.iface;

import com.branefen.pushsdk.model.QuestAccessSivEntry;

public interface RequestResultCallBack {

    public void onFailure(int code, String msg);

    public void onSucess(QuestAccessSivEntry entry, String msg);

}
