/*
 * Result of a fragment upload call: a fileDecode string, an int upload status and the file URL. It
 * is carried in FileBurstUploadEntity.
 */
package com.branefen.libaccount.http.entity.fileupload;

public class FileBurstUploadResultEntity {
    public String fileDecode;
    /**
     * A primitive int, so it reads 0 when never set, which cannot be told apart from a status sent
     * as 0.
     */
    public int updateStatus;  //上传状态
    public String fileUrl;

    public String getFileDecode() {
        return fileDecode;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setFileDecode(String fileDecode) {
        this.fileDecode = fileDecode;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    @Override
    public String toString() {
        // Quotes both string fields, so a null shows as 'null' in quotes.
        return "FileBurstUploadResultEntity{" +
                "fileDecode='" + fileDecode + '\'' +
                ", updateStatus=" + updateStatus +
                ", fileUrl='" + fileUrl + '\'' +
                '}';
    }
}
