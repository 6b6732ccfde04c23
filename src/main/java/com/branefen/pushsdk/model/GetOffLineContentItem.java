/*
 * A mutable bean with one field per part of a message, each with a matching getter and setter and
 * no checks, so nulls and empty strings pass through unchanged. Times and extra data are kept as
 * text and are not parsed.
 */
package com.branefen.pushsdk.model;

/**
 * One message: pushed by the server or fetched as offline content.
 */
public class GetOffLineContentItem {
    public String msgId;
    public String msgTitle;
    public String msgContext;
    /**
     * The only numeric field; it reads 0 when never set, while the string fields read null.
     */
    public int msgType;
    // 时间
    public String msgCreateTime;
    // 额外数据
    public String msgAttribute;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContext() {
        return msgContext;
    }

    public void setMsgContext(String msgContext) {
        this.msgContext = msgContext;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgCreateTime() {
        return msgCreateTime;
    }

    public void setMsgCreateTime(String msgCreateTime) {
        this.msgCreateTime = msgCreateTime;
    }

    public String getMsgAttribute() {
        return msgAttribute;
    }

    public void setMsgAttribute(String msgAttribute) {
        this.msgAttribute = msgAttribute;
    }
}
