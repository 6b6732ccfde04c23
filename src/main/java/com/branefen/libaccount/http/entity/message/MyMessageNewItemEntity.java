/*
 * Holds one message type's latest entry: type, title, content, send time, icon address and a
 * count, with plain accessors.
 */
package com.branefen.libaccount.http.entity.message;

/**
 * Newest message of one type; count is the number not read yet.
 */
public class MyMessageNewItemEntity {
    /**
     * messageType ties this entry to its message type; as an int it reads 0 when unset.
     */
    public int messageType;
    public String title;
    public String content;
    public String sendTime;
    public String icon;
    /**
     * count is an int, so an absent value reads as 0, the same as having no unread messages.
     */
    public int count;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
