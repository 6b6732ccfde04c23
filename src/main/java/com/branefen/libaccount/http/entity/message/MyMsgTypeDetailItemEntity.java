/*
 * Holds one message's type, title, content and send time, the same fields as the newest message
 * entry without its icon and count.
 */
package com.branefen.libaccount.http.entity.message;

/**
 * One message of a message type list.
 */
public class MyMsgTypeDetailItemEntity {
    public int messageType;
    public String title;
    public String content;
    /**
     * sendTime is text, so sorting messages by it compares strings unless the caller parses it.
     */
    public String sendTime;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
