/*
 * Returns the message push config as a MessageSettingEntity; its counterpart,
 * UpdateMessagePushConfigCallBack, reports changes to that config and returns no data.
 */
package com.branefen.libaccount.http.inface.message;

import com.branefen.libaccount.http.entity.message.MessageSettingEntity;

/**
 * Callbacks of the get message push config request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetMessagePushConfigCallBack {
    void onGetMessagePushConfigSuccess(MessageSettingEntity messageSettingEntity);
    void onGetMessagePushConfigFailure(int code, String msg);
}
