/*
 * A mutable holder for one id string, which stays null until setMsgId is called.
 */
package com.branefen.pushsdk.model;

/**
 * The id of one offline message.
 */
public class GetOffLineIdItem {
    public String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
