/*
 * Response entity adding one portrait URL string to CommonEntity, read and written through plain
 * accessors.
 */
package com.branefen.libaccount.http.entity.acountdata;

import com.branefen.libaccount.http.entity.CommonEntity;

public class MineHeadIconEntity extends CommonEntity {

    public String portraitUrl;

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }
}
