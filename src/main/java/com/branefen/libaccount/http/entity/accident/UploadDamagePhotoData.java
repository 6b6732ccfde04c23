/*
 * Carries two strings from an upload response, fileDecode and fileUrl, each stored as given and
 * returned unchanged by its accessors.
 */
package com.branefen.libaccount.http.entity.accident;

public class UploadDamagePhotoData {

    //明文
    public String fileDecode;

    //路径
    public String fileUrl;

    public String getFileDecode() {
        return fileDecode;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileDecode(String fileDecode) {
        this.fileDecode = fileDecode;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
