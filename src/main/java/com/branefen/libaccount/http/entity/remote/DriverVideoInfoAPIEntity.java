package com.branefen.libaccount.http.entity.remote;

import com.branefen.libaccount.http.entity.CommonEntity;

public class DriverVideoInfoAPIEntity extends CommonEntity {

    public String resolution;  //视频分辨率
    public int videoTimes;   //每段视频录像时长(秒)
    /**
     * Stored as an int, not a boolean. Per the field comment only 0 and 1 have meaning, but the
     * setter stores any int unchanged.
     */
    public int waterMark;     //视频是否有时水印(0-否，1-是)

    public String getResolution() {
        return resolution;
    }

    public int getVideoTimes() {
        return videoTimes;
    }

    public int getWaterMark() {
        return waterMark;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setVideoTimes(int videoTimes) {
        this.videoTimes = videoTimes;
    }

    public void setWaterMark(int waterMark) {
        this.waterMark = waterMark;
    }
}
