/*
 * Read-only message with an int id that reads 0 when absent, plus content and createTime as
 * strings.
 */
package com.branefen.didicarbaby.entity;

/**
 * One interaction message: its text and when it was sent.
 */
public class InteractionMessage {
    private int id;
    private String content;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
