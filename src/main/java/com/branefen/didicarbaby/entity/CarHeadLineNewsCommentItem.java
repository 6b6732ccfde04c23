/*
 * Read-only comment row with the author's logo and nickName, the text and commentTime, all as
 * strings. deletedFlag is also a string, so callers compare its text rather than test a boolean;
 * its values are not set here.
 */
package com.branefen.didicarbaby.entity;

/**
 * One comment on a headline news item.
 */
public class CarHeadLineNewsCommentItem {
    private int id;
    private String logo;
    private String nickName;
    private String content;
    private String commentTime;
    private String deletedFlag;

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getDeletedFlag() {
        return deletedFlag;
    }
}
