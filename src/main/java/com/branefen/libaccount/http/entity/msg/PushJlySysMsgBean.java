/*
 * Plain data holder whose public fields can be read directly or through matching getters and
 * setters, with no checks or conversions in between. The media result may arrive in two shapes:
 * single url and downloadUrl strings, or a fileList of PushJlyBackFileLisBean entries, each kept
 * in its own field. Times are kept as raw strings, so any parsing is left to the caller.
 */
package com.branefen.libaccount.http.entity.msg;

import java.util.List;

/**
 * @Description : 行车记录仪远程拍照/倒车影像 返回的实体
 */
public class PushJlySysMsgBean {
    /**
     * An int with no set of allowed values here, so it reads 0 when never set.
     */
    public int reportReason;   // 上报行车记录仪远程拍照/倒车影像的原因
    public String createTime;  //创建时间
    public String sn;          //sn号
    public String address;     // 地址
    /**
     * Also 0 when never set; no mapping to concrete media kinds is defined in this class.
     */
    public int mediaType;      //媒体类型
    public String mediaId;     // 多媒体ID
    public String url;
    public String downloadUrl;/*下载地址*/
    // 视频返回视频文件名集合，图片文件直接返回url即可
    public List<PushJlyBackFileLisBean> fileList;

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<PushJlyBackFileLisBean> getFileList() {
        return fileList;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getReportReason() {
        return reportReason;
    }

    public String getSn() {
        return sn;
    }

    public String getUrl() {
        return url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileList(List<PushJlyBackFileLisBean> fileList) {
        this.fileList = fileList;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setReportReason(int reportReason) {
        this.reportReason = reportReason;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
