package com.branefen.libaccount.http.entity.remote;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

public class RemoteLookBackListAPIEntity extends CommonEntity {

    /**
     * The list is null until set, so callers iterating getFileList must check for null first.
     */
    public ArrayList<RemoteLookBackListItemEntity> fileList;

    public ArrayList<RemoteLookBackListItemEntity> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<RemoteLookBackListItemEntity> fileList) {
        this.fileList = fileList;
    }
}
