/*
 * Describes one app entry from an update check: its code, name and description strings plus a
 * nested UpdateNewVersion with the version details.
 */
package com.branefen.libaccount.http.entity.update;

public class UpdateItemEntity {

    public String appCode;
    public String appDesc;
    public String appName;
    /**
     * Null until assigned, so check it before reading any version field.
     */
    public UpdateNewVersion newVersion;

    public String getAppCode() {
        return appCode;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppName() {
        return appName;
    }

    public UpdateNewVersion getNewVersion() {
        return newVersion;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setNewVersion(UpdateNewVersion newVersion) {
        this.newVersion = newVersion;
    }
}
