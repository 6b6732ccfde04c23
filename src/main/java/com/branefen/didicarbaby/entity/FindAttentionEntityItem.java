/*
 * Read-only row of four strings: the user's id, name, picture address and createTime, which is
 * text, not a parsed date.
 */
package com.branefen.didicarbaby.entity;

/**
 * One user who joined an activity.
 */
public class FindAttentionEntityItem {
    private String userId;
    private String userName;
    private String userImg;
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getCreateTime() {
        return createTime;
    }
}
