/*
 * Holds the attributes of one media file as public fields, with a getter and setter for each and
 * no logic between them. Times, coordinates and URLs are Strings, while the type and reason codes
 * are boxed Integers, so every field starts as null until set.
 */
package com.branefen.libaccount.http.entity.tend;

public class TendMediaFilesItem {

    public String createTime;
    /**
     * Coordinates are stored as text, so a caller needing numbers must parse them and handle null
     * or malformed values itself.
     */
    public String gpsLat;
    public String gpsLong;
    public String mediaDate;
    /**
     * Boxed Integer rather than int, so an absent value stays null, and unboxing it into an int
     * would throw NullPointerException.
     */
    public Integer mediaType;
    public String mediaUrl;
    public Integer mirroType;
    public Integer reportReason;
    public String smallUrl;

    public String getCreateTime() {
        return createTime;
    }

    public String getGpsLat() {
        return gpsLat;
    }

    public String getGpsLong() {
        return gpsLong;
    }

    public String getMediaDate() {
        return mediaDate;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public Integer getMirroType() {
        return mirroType;
    }

    public Integer getReportReason() {
        return reportReason;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGpsLat(String gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void setGpsLong(String gpsLong) {
        this.gpsLong = gpsLong;
    }

    public void setMediaDate(String mediaDate) {
        this.mediaDate = mediaDate;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setMirroType(Integer mirroType) {
        this.mirroType = mirroType;
    }

    public void setReportReason(Integer reportReason) {
        this.reportReason = reportReason;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }
}
