/*
 * Holds a list of TravelNoteListItemEntity in data beside CommonEntity's fields; getResults and
 * setResults read and write data, which stays null until set.
 */
package com.branefen.libaccount.http.entity.travelnote;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

/**
 * 功能：个人活动列表
 */
public class TravelNoteListEntity extends CommonEntity {

    public ArrayList<TravelNoteListItemEntity> data;

    public ArrayList<TravelNoteListItemEntity> getResults() {
        return data;
    }

    public void setResults(ArrayList<TravelNoteListItemEntity> data) {
        this.data = data;
    }

}
