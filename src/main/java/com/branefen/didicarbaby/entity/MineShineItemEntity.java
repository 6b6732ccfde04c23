/*
 * Holds one shine card entry: card and picture ids, text, image URLs, send time, counters for
 * interest, boring, share and comment, matching add counters, and two boolean flags. It extends
 * EntityObject and implements Serializable, and its members are plain getters and setters.
 */
package com.branefen.didicarbaby.entity;

import java.io.Serializable;

public class MineShineItemEntity extends EntityObject implements Serializable {
    /**
     * Fixed at 1L; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String cardId;
    private String pictId;
    private String content;
    private String smailUrl;
    private String cardImg;
    private String sendCardTime;
    /**
     * All counters are Strings, so adding to or comparing them needs parsing by the caller, which
     * must handle null and non-numeric text.
     */
    private String interestNum;
    private String boringNum;
    private String shareNum;
    private String commentNum;
    /**
     * The add counters are separate from interestNum, boringNum and shareNum, and nothing here
     * sums or syncs them.
     */
    private String addInterestNum;
    private String addBoringNum;
    private String addShareNum;

    /**
     * Exposed through getIsCheck and setIsCheck rather than isCheck(), and starts false.
     */
    private boolean isCheck;//本地编辑
    /**
     * A public field with no accessor, starting false. Code reads and writes it directly, and
     * because it is not transient, Java serialization keeps it.
     */
    public boolean isLoadPhoto = false;

    public String getCardImg() {
        return cardImg;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public String getSendCardTime() {
        return sendCardTime;
    }

    public void setSendCardTime(String sendCardTime) {
        this.sendCardTime = sendCardTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInterestNum() {
        return interestNum;
    }

    public void setInterestNum(String interestNum) {
        this.interestNum = interestNum;
    }

    public String getBoringNum() {
        return boringNum;
    }

    public void setBoringNum(String boringNum) {
        this.boringNum = boringNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getAddInterestNum() {
        return addInterestNum;
    }

    public void setAddInterestNum(String addInterestNum) {
        this.addInterestNum = addInterestNum;
    }

    public String getAddBoringNum() {
        return addBoringNum;
    }

    public void setAddBoringNum(String addBoringNum) {
        this.addBoringNum = addBoringNum;
    }

    public String getAddShareNum() {
        return addShareNum;
    }

    public void setAddShareNum(String addShareNum) {
        this.addShareNum = addShareNum;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPictId() {
        return pictId;
    }

    public void setPictId(String pictId) {
        this.pictId = pictId;
    }

    public String getSmailUrl() {
        return smailUrl;
    }

    public void setSmailUrl(String smailUrl) {
        this.smailUrl = smailUrl;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

}
