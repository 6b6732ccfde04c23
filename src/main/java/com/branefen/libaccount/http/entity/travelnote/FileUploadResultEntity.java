/*
 * Holds the fileDecode and fileUrl strings of an upload result; both fields are public and stay
 * null until assigned.
 */
package com.branefen.libaccount.http.entity.travelnote;

public class FileUploadResultEntity {

    public String fileDecode;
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
