/*
 * Response type on CommonEntity whose data field holds a FileBurstUploadResultEntity.
 */
package com.branefen.libaccount.http.entity.fileupload;

import com.branefen.libaccount.http.entity.CommonEntity;

public class FileBurstUploadEntity extends CommonEntity {

    public FileBurstUploadResultEntity data;

    public FileBurstUploadResultEntity getData() {
        return data;
    }

    public void setData(FileBurstUploadResultEntity data) {
        this.data = data;
    }
}
