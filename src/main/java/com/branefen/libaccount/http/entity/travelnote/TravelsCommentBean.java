/*
 * Holds one comment on a travel note as eight public strings, each with a getter and a setter,
 * plus a toString that prints every field.
 */
package com.branefen.libaccount.http.entity.travelnote;

/**
 * 功能：评论
 */
public class TravelsCommentBean {

    public String id;// 主键
    public String travelNoteId;// 动态表id
    public String accountId; // 发表人账号id
    public String userImg; // 发表人头像
    public String nickName; // 发表人昵称
    public String content;// 评论内容
    /**
     * Both dates are plain strings; nothing here parses them or checks their format.
     */
    public String createdDate;// 创建时间
    public String updatedDate;// 修改时间

    /**
     * Prints all eight fields in declaration order, each in quotes; a null field shows as 'null',
     * so a bean with only id "7" set begins TravelsCommentBean{id='7', travelNoteId='null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TravelsCommentBean{");
        sb.append("id='").append(id).append('\'').append(", travelNoteId='").append(travelNoteId).append('\'').append(", accountId='").append(accountId).append('\'').append(", userImg='").append(userImg).append('\'').append(", nickName='").append(nickName).append('\'').append(", content='").append(content).append('\'').append(", createdDate='").append(createdDate).append('\'').append(", updatedDate='").append(updatedDate).append('\'').append('}');
        return sb.toString();
    }

    public String getId() {
        return id;
    }

    public String getTravelNoteId() {
        return travelNoteId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    /**
     * Every field here has a setter, unlike TravelNoteListItemEntity, where most fields can only
     * be set by direct assignment.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setTravelNoteId(String travelNoteId) {
        this.travelNoteId = travelNoteId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
