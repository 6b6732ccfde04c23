package com.branefen.libaccount.http.entity.remote;

public class RemoteMediaListPageDetail {

    /**
     * Int fields default to 0 when absent, so an id, userId or behaviorId of 0 cannot be told
     * apart from a missing one.
     */
    public int behaviorId;
    /**
     * Coordinates are strings here, not numbers as in NewDevPositionPOI. Using them as numbers
     * needs Double.parseDouble, which throws NumberFormatException on non-numeric text and
     * NullPointerException on null.
     */
    public String gpsLat;
    public String gpsLong;
    public int id;
    public String imageAddress;
    public String imei;
    public String mediaDate;
    /**
     * This is a plain int here, while RemoteLookBackListItemEntity keeps its mediaType as a
     * nullable Integer. This class gives no meaning to the values.
     */
    public int mediaType;
    public String mediaUrl;
    public int mirroType;
    public int reportReason;
    public  String smallUrl;
    public int status;
    public int userId;

    public int getBehaviorId() {
        return behaviorId;
    }

    public String getGpsLat() {
        return gpsLat;
    }

    public String getGpsLong() {
        return gpsLong;
    }

    public int getId() {
        return id;
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public String getImei() {
        return imei;
    }

    public String getMediaDate() {
        return mediaDate;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getMirroType() {
        return mirroType;
    }

    public int getReportReason() {
        return reportReason;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public void setBehaviorId(int behaviorId) {
        this.behaviorId = behaviorId;
    }

    public void setGpsLat(String gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void setGpsLong(String gpsLong) {
        this.gpsLong = gpsLong;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMediaDate(String mediaDate) {
        this.mediaDate = mediaDate;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setMirroType(int mirroType) {
        this.mirroType = mirroType;
    }

    public void setReportReason(int reportReason) {
        this.reportReason = reportReason;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
