/*
 * Serializable holder for one mirror shot with ids, media kind, full and small image addresses,
 * place and two time fields; the photo group and the byid reply both hold lists of it.
 */
package com.branefen.libaccount.http.entity.message;

import java.io.Serializable;

/**
 * One photo or video of a car mirror shot. mediaType 1 is a photo, 2 a video; mediaDate is in
 * milliseconds and createTime is milliseconds as text.
 */
public class CarMirrorPhotoInformationItem implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized items stay readable while the field set is
     * unchanged.
     */
    public static final long serialVersionUID = 1L;

    public String id;
    public int behaviorId;
    public int userId;
    /**
     * mediaType is a primitive int, so an unset value reads as 0, which is neither the photo code
     * 1 nor the video code 2.
     */
    public int mediaType;
    public String mediaUrl;
    public String smallUrl;
    public String imageAddress;
    /**
     * To compare the two times, createTime must be parsed, for example with Long.parseLong, which
     * throws NumberFormatException on null or non-digit text.
     */
    public long mediaDate;
    public String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(int behaviorId) {
        this.behaviorId = behaviorId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public long getMediaDate() {
        return mediaDate;
    }

    public void setMediaDate(long mediaDate) {
        this.mediaDate = mediaDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
