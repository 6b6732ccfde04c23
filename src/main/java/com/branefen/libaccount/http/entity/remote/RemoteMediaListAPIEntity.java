package com.branefen.libaccount.http.entity.remote;

import com.branefen.libaccount.http.entity.CommonEntity;

public class RemoteMediaListAPIEntity extends CommonEntity {

    /**
     * Null when the response carries no page; check it before reading its list.
     */
    public RemoteMediaListPage pagination;

    public RemoteMediaListPage getPagination() {
        return pagination;
    }

    public void setPagination(RemoteMediaListPage pagination) {
        this.pagination = pagination;
    }
}
