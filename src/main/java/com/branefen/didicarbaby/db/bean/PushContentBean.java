/*
 * Holds one push message: its kinds, text and value, plus the message id. Only msgId has a setter;
 * the other fields are only read here, and toString prints every field, for logging.
 */
package com.branefen.didicarbaby.db.bean;

/**
 * The data of one push message: its kind (type, pushType), text and value. msgId is not part of
 * the message data; the receiver sets it from the push SDK's message id.
 */
public class PushContentBean {

    /**
     * Null until the receiver sets it.
     */
    private String msgId;
    private String type;
    private String pushType;
    private String content;
    private String value;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return type;
    }

    public String getPushType() {
        return pushType;
    }

    public String getContent() {
        return content;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "PushContentBean [msgId=" + msgId + ", type=" + type + ", pushType=" + pushType
                + ", content=" + content + ", value=" + value + "]";
    }
}
