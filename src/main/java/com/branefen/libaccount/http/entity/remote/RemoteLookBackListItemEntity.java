package com.branefen.libaccount.http.entity.remote;

public class RemoteLookBackListItemEntity {

    /**
     * All the number fields are boxed Integer, so each can be null. Unboxing one, as in int n =
     * item.getFileSize(), then throws NullPointerException.
     */
    public Integer alertType;
    public String beginTime;     //录像时间yyyy-MM-dd HH:mm:ss
    public String downloadUrl;   //下载链接
    public String endTime;   //录像结束时间yyyy-MM-dd HH:mm:ss
    /**
     * Integer holds at most 2147483647, so this field can represent file sizes only up to
     * 2147483647 bytes, just under 2 GiB.
     */
    public Integer fileSize;  //文件大小(byte)
    public Integer mediaType;  //多媒体类型(0-视频;1-音频;2-图片格式 )

    public Integer getAlertType() {
        return alertType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public void setAlertType(Integer alertType) {
        this.alertType = alertType;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }
}
