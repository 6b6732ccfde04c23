/*
 * Adds a FileUploadResultEntity, held in the public data field, to what CommonEntity carries;
 * getData and setData share that one field.
 */
package com.branefen.libaccount.http.entity.travelnote;

import com.branefen.libaccount.http.entity.CommonEntity;

public class FileUploadEntity extends CommonEntity {

	public FileUploadResultEntity data;

    public FileUploadResultEntity getData() {
        return data;
    }

    public void setData(FileUploadResultEntity data) {
        this.data = data;
    }

}
