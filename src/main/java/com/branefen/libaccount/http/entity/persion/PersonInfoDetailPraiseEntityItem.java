/*
 * Holds one praised object: an int objId, four int counters and several strings for content,
 * place, time, user and image links. Accessors store and return values unchanged. It implements
 * Parcelable, and describeContents reports 0, meaning no special contents such as file
 * descriptors.
 */
package com.branefen.libaccount.http.entity.persion;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonInfoDetailPraiseEntityItem implements Parcelable {

    /**
     * An int, while userId below is a String, so the two ids are handled differently.
     */
    public int objId; //对象ID
    /**
     * The counters are ints that read 0 when never set and carry no range check, so negative
     * values are stored as given.
     */
    public int interestNum;/*点赞数量*/
    public int commentNum;/*评论数量*/
    public int viewNum;/*阅读数量*/
    public int joinNum;/*参与人数*/
    public String type; /*类型*/
    public String content; /*对象内容*/
    public String address;/*位置*/
    /**
     * Raw text, parsed nowhere in this class.
     */
    public String createTime;/*创建时间*/
    public String userId;  /*用户ID*/
    public String picUrl; /*图片url*/
    public String smailUrl; /*小车图url*/
    /**
     * Kept as a string with no format enforced here; callers that need a ratio must parse it.
     */
    public String pixelProportion;

    public String getAddress() {
        return address;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getInterestNum() {
        return interestNum;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public int getObjId() {
        return objId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPixelProportion() {
        return pixelProportion;
    }

    public String getSmailUrl() {
        return smailUrl;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInterestNum(int interestNum) {
        this.interestNum = interestNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPixelProportion(String pixelProportion) {
        this.pixelProportion = pixelProportion;
    }

    public void setSmailUrl(String smailUrl) {
        this.smailUrl = smailUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
