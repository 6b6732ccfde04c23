/*
 * Latest messages callback: success delivers an ArrayList of MyMessageNewItemEntity, failure an
 * int code and description.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.message.MyMessageNewItemEntity;

import java.util.ArrayList;

/**
 * 功能：查询最新消息信息回调
 */

public interface NewMessageCallBack {
    void onRequestNewMessageSuccess(ArrayList<MyMessageNewItemEntity> list);
    void onRequestNewMessageFailure(int code, String desc);
}
