/*
 * Describes one photo entry in an accident record's media list: its file URL plus two further
 * strings, showLocation and showTint, each stored as given and returned unchanged.
 */
package com.branefen.libaccount.http.entity.accident;

public class AccidentRecordDetailPhoto {

    //文件Url
    public String fileUrl;

    public String showLocation;

    public String showTint;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getShowLocation() {
        return showLocation;
    }

    public String getShowTint() {
        return showTint;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setShowLocation(String showLocation) {
        this.showLocation = showLocation;
    }

    public void setShowTint(String showTint) {
        this.showTint = showTint;
    }
}
