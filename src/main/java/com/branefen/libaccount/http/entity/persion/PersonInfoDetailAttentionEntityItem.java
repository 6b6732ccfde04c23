/*
 * Holds one listed user's account id, nick name and avatar image address as Strings.
 */
package com.branefen.libaccount.http.entity.persion;

/**
 * One followed or following user.
 */
public class PersonInfoDetailAttentionEntityItem {
    /**
     * accountId is a String, so comparing users needs equals rather than ==, and a null id must be
     * handled first.
     */
    public String accountId;
    public String nickName;
    public String userImg;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
}
