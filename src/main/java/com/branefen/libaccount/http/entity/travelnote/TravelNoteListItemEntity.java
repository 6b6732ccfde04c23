/*
 * Holds one travel note entry as public fields, mostly strings plus three int counters. Thumb
 * state is stored in thumbFlag: setThumb(boolean) writes "Y" or "N" and isThumb() turns the flag
 * back into a boolean, so callers work with booleans while the stored value stays a string.
 * Implements Serializable, so an entry can be passed whole through Java serialization.
 */
package com.branefen.libaccount.http.entity.travelnote;

import java.io.Serializable;

public class TravelNoteListItemEntity implements Serializable {

    public String id;// 主键
    public String accountId;// 用户id
    public String userImg;// 图片地址
    public String nickName;// 昵称
    public String content;// 正文
    public String videoUrl;//小视频

    //经纬度
    public String lng;
    /**
     * lat and lng are kept as strings; nothing in this class parses them or checks their range.
     */
    public String lat;
    public String address;

    //分享 点赞  评论 数量
    public int shareNum;
    /**
     * The counters are primitive ints, so they read 0 until set and can never be null.
     */
    public int thumbNum;
    public int commentNum;

    //日期
    public String createdDate;// 创建时间
    public String updatedDate;// 修改时间

    // 点赞状态
    public String thumbFlag;// 是否点赞 Y-已点赞 N-未点赞
    /**
     * toString prints this field, whereas isThumb() and setThumb(boolean) read and write thumbFlag
     * instead.
     */
    public boolean isThumb;

    /**
     * Null strings print as 'null' inside the quotes; commentNum and thumbFlag are not included in
     * the output.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TravelNoteListItemEntity{");
        sb.append("id='").append(id).append('\'').append(", accountId='").append(accountId).append('\'');
        sb.append(", userImg='").append(userImg).append('\'').append(", nickName='").append(nickName).append('\'');
        sb.append(", content='").append(content).append('\'').append(", videoUrl='").append(videoUrl).append('\'');
        sb.append(", lng='").append(lng).append('\'').append(", lat='").append(lat).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", shareNum=").append(shareNum);
        sb.append(", thumbNum=").append(thumbNum);
        sb.append(", createdDate='").append(createdDate).append('\'');
        sb.append(", updatedDate='").append(updatedDate).append('\'');
        sb.append(", isThumb=").append(isThumb);
        sb.append('}');
        return sb.toString();
    }

    public String getId() {
        return id;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getAddress() {
        return address;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public boolean isThumb() {
        // Case-sensitive match on "Y": "N", "y", null or any other value gives false; putting the
        // constant first keeps a null thumbFlag from throwing.
        if ("Y".equals(thumbFlag)) {
            return true;
        } else {
            return false;
        }
    }

    public void setThumbFlag(String thumbFlag) {
        this.thumbFlag = thumbFlag;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setThumb(boolean thumb) {
        // Maps true to "Y" and false to "N", the two values isThumb() tells apart; e.g.
        // setThumb(false) followed by isThumb() returns false.
        if (thumb) {
            setThumbFlag("Y");
        } else {
            setThumbFlag("N");
        }
    }
}
