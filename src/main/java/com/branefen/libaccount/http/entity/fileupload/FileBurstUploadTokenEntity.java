/*
 * Response type on CommonEntity whose data field holds a FileBurstUploadGetTokenEntity.
 */
package com.branefen.libaccount.http.entity.fileupload;

import com.branefen.libaccount.http.entity.CommonEntity;

public class FileBurstUploadTokenEntity extends CommonEntity {

    public FileBurstUploadGetTokenEntity data;

    public FileBurstUploadGetTokenEntity getData() {
        return data;
    }

    public void setData(FileBurstUploadGetTokenEntity data) {
        this.data = data;
    }
}
