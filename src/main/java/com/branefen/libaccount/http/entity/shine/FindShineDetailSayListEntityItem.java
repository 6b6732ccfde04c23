/*
 * Holds one comment with its id, the post id, the author's account, name and avatar, the text,
 * creation time, status and type, all as Strings; ShineAppCardComments extends it without adding
 * fields.
 */
package com.branefen.libaccount.http.entity.shine;

/**
 * One comment of a post.
 */
public class FindShineDetailSayListEntityItem {
    public String id;
    /**
     * cardId links the comment to its post; as a String it must be compared with equals.
     */
    public String cardId;
    public String accountId;
    public String userName;
    public String userImg;
    public String content;
    public String createTime;
    /**
     * status and type are Strings, not numbers, so checks against a code compare text, and a null
     * value fails such checks unless the constant sits on the left of equals.
     */
    public String status;
    public String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
