/*
 * Response type on CommonEntity whose data field holds a FileBurstDetailEntity describing a
 * fragmented file upload.
 */
package com.branefen.libaccount.http.entity.fileupload;

import com.branefen.libaccount.http.entity.CommonEntity;

public class FileBurstDetailCheckEntity extends CommonEntity {
    public FileBurstDetailEntity data;

    public FileBurstDetailEntity getData() {
        return data;
    }

    public void setData(FileBurstDetailEntity data) {
        this.data = data;
    }
}
