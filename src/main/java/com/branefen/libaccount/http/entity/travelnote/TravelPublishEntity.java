/*
 * Carries a single TravelNoteListItemEntity in data beside CommonEntity's fields; getData and
 * setData share that public field.
 */
package com.branefen.libaccount.http.entity.travelnote;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * 功能：发布活动
 */
public class TravelPublishEntity extends CommonEntity {

    public TravelNoteListItemEntity data;

    public TravelNoteListItemEntity getData() {
        return data;
    }

    public void setData(TravelNoteListItemEntity data) {
        this.data = data;
    }

}
