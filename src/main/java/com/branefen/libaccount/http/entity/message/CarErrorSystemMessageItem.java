/*
 * Holds a car system message's title, content and creation time, all as Strings with plain
 * accessors.
 */
package com.branefen.libaccount.http.entity.message;

/**
 * One car system message.
 */
public class CarErrorSystemMessageItem {
    public String title;
    public String content;
    /**
     * createTime is text, so ordering or formatting messages by time needs parsing by the caller.
     */
    public String createTime;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
