package com.branefen.libaccount.http.entity.remote;

import com.branefen.libaccount.http.entity.CommonEntity;

public class MediaGpsRecordAPIEntity extends CommonEntity {

    /**
     * Null when the response carries no pagination; check it before reading the list.
     */
    public MediaGpsRecordPage pagination;

    public MediaGpsRecordPage getPagination() {
        return pagination;
    }

    public void setPagination(MediaGpsRecordPage pagination) {
        this.pagination = pagination;
    }
}
