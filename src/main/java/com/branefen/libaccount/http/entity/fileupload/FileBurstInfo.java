/*
 * Holds one fragment of a file for upload: its index, raw bytes, token, size and a flag saying
 * whether it still needs sending. The four constructors fill different subsets of these fields.
 */
package com.branefen.libaccount.http.entity.fileupload;

import java.util.Arrays;

public class FileBurstInfo {
    public int index;
    public byte[] data;
    public String token;
    public double size;
    /**
     * Defaults to true, so every constructor except the (index, needUpload) one leaves the
     * fragment marked for upload.
     */
    public boolean needUpload = true;

    public FileBurstInfo() {
    }

    /**
     * Records only an index and the flag, so data and token stay null and size stays 0.0.
     */
    public FileBurstInfo(int index, boolean needUpload) {
        this.index = index;
        this.needUpload = needUpload;
    }

    /**
     * size is not set here and stays 0.0, so getSize cannot stand in for the data length.
     */
    public FileBurstInfo(int index, byte[] data, String token) {
        this.index = index;
        // The array is stored by reference, so later changes to the caller's array show up in this
        // object.
        this.data = data;
        this.token = token;
    }

    /**
     * size arrives as a long and is widened to double. Values above 2^53 lose precision, for
     * example 9007199254740993 becomes 9007199254740992.0.
     */
    public FileBurstInfo(int index, byte[] data, String token, long size) {
        this.index = index;
        this.data = data;
        this.token = token;
        this.size = size;
    }

    public byte[] getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public double getSize() {
        return size;
    }

    public String getToken() {
        return token;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Arrays.toString writes out every byte, so a 1 MB fragment gives a string with about a
        // million numbers. A null data prints null.
        return "FileBurstInfo{" +
                "index=" + index +
                ", data=" + Arrays.toString(data) +
                ", token='" + token + '\'' +
                ", size=" + size +
                ", needUpload=" + needUpload +
                '}';
    }
}
