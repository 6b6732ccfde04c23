/*
 * Bare public-field holder with no accessors; photoOrVideo starts false explicitly.
 */
package com.branefen.libaccount.http.entity.msg;

/**
 * @Description : 远程拍照返回的文件实体，包涵图片与视频
 */
public class RemoteFileBean {
    public String time;
    public boolean photoOrVideo = false;
    public String beginTime;
    public String endTime;
    public String url;
}
