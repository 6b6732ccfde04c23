/*
 * Plain record describing an uploaded file: size, fragment count, type, name, and the id and name
 * of the last operator. Each field has a getter and setter, and toString prints all six fields for
 * logging.
 */
package com.branefen.libaccount.http.entity.fileupload;

public class FileInfo {
    /**
     * fileSize is a double while FileBurstInfo passes a long size. Exact byte counts above 2^53
     * cannot be held exactly.
     */
    public double fileSize;
    /**
     * fileUpSum and lastOperatorId are primitive ints, so each reads 0 when never set.
     */
    public int fileUpSum;
    public String fileType;
    public String fileName;
    public int lastOperatorId;
    public String lastOperatorName;

    public String getFileName() {
        return fileName;
    }

    public double getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public int getFileUpSum() {
        return fileUpSum;
    }

    public int getLastOperatorId() {
        return lastOperatorId;
    }

    public String getLastOperatorName() {
        return lastOperatorName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUpSum(int fileUpSum) {
        this.fileUpSum = fileUpSum;
    }

    public void setLastOperatorId(int lastOperatorId) {
        this.lastOperatorId = lastOperatorId;
    }

    public void setLastOperatorName(String lastOperatorName) {
        this.lastOperatorName = lastOperatorName;
    }

    @Override
    public String toString() {
        // The three string fields are quoted, so a null prints as 'null' in quotes, while the
        // numeric fields print bare.
        return "FileInfo{" +
                "fileSize=" + fileSize +
                ", fileUpSum=" + fileUpSum +
                ", fileType='" + fileType + '\'' +
                ", fileName='" + fileName + '\'' +
                ", lastOperatorId=" + lastOperatorId +
                ", lastOperatorName='" + lastOperatorName + '\'' +
                '}';
    }
}
