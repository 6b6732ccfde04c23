/*
 * Holds a boolean result in data beside CommonEntity's fields; being primitive, it reads false
 * until set.
 */
package com.branefen.libaccount.http.entity.travelnote;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * 功能：动态点赞
 */
public class TravelsThumbEntity extends CommonEntity {

    public boolean data;

    public boolean getResults() {
        return data;
    }

    public void setResults(boolean data) {
        this.data = data;
    }

}
