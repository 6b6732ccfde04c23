/*
 * Row for a message box list. All fields are read-only except count, which has a setter so a
 * caller can change the unread number without a new reply.
 */
package com.branefen.didicarbaby.entity;

/**
 * One message type row of the message box with its newest message and unread count.
 */
public class CarErrorMyMessageNewItemEntity {
    private String title;
    private String content;
    private String sendTime;
    private String icon;
    private int count;
    /**
     * An int code telling message types apart; its values are not defined in this class.
     */
    private int messageType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMessageType() {
        return messageType;
    }
}
