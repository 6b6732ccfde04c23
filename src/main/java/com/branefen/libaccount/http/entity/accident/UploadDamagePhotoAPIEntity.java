/*
 * Response entity extending CommonEntity with an UploadDamagePhotoData payload in data, exposed
 * through plain accessors.
 */
package com.branefen.libaccount.http.entity.accident;

import com.branefen.libaccount.http.entity.CommonEntity;

public class UploadDamagePhotoAPIEntity extends CommonEntity {

    public UploadDamagePhotoData data;

    public UploadDamagePhotoData getData() {
        return data;
    }

    public void setData(UploadDamagePhotoData data) {
        this.data = data;
    }
}
