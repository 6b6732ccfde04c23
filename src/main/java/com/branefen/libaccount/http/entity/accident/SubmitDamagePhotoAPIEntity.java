/*
 * Response entity that adds one boxed Long data value to CommonEntity; it stays null when absent.
 */
package com.branefen.libaccount.http.entity.accident;

import com.branefen.libaccount.http.entity.CommonEntity;

public class SubmitDamagePhotoAPIEntity extends CommonEntity {

    public Long data;

    public Long getData() {
        return data;
    }

    public void setData(Long data) {
        this.data = data;
    }
}
