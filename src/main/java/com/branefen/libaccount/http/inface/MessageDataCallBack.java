/*
 * Message list callback: success delivers an ArrayList of MyMsgTypeDetailItemEntity, failure an
 * int code and description.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.message.MyMsgTypeDetailItemEntity;

import java.util.ArrayList;

/**
 * 功能：查询消息列表回调
 */

public interface MessageDataCallBack {
    void onRequestMessagesSuccess(ArrayList<MyMsgTypeDetailItemEntity> list);
    void onRequestMessagesFailure(int code, String desc);
}
