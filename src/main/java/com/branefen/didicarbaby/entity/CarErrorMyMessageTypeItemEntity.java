/*
 * Read-only message row of three strings. sendTime is text, so comparing marks means comparing
 * strings unless the caller parses them.
 */
package com.branefen.didicarbaby.entity;

/**
 * One message of a message type list; sendTime also serves as the paging mark.
 */
public class CarErrorMyMessageTypeItemEntity {
    private String title;
    private String content;
    private String sendTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }
}
