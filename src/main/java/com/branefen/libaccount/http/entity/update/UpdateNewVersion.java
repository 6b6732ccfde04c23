/*
 * Holds the details of a new app version as public fields with getters and setters, and implements
 * Serializable so it can be passed whole through Java serialization.
 */
package com.branefen.libaccount.http.entity.update;

import java.io.Serializable;

public class UpdateNewVersion implements Serializable {

    public String downloadUrl;
    /**
     * Kept as an int, not a boolean; this class gives its values no meaning of its own.
     */
    public int isForce;// 是否强制更新
    public int versionCode;
    /**
     * Stored as a string; no CRC is computed or compared in this class.
     */
    public String versionCrc;// CRC校验值
    public String versionDesc;
    public String versionName;
    /**
     * An int, so it reads 0 until set and cannot hold values above Integer.MAX_VALUE.
     */
    public int versionSize;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getIsForce() {
        return isForce;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionCrc() {
        return versionCrc;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionSize() {
        return versionSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionCrc(String versionCrc) {
        this.versionCrc = versionCrc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionSize(int versionSize) {
        this.versionSize = versionSize;
    }
}
