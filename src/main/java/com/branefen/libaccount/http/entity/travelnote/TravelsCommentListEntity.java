/*
 * Holds a list of TravelsCommentBean in data beside CommonEntity's fields; getResults and
 * setResults access data, which stays null until assigned.
 */
package com.branefen.libaccount.http.entity.travelnote;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

/**
 * 功能：评论列表
 */
public class TravelsCommentListEntity extends CommonEntity {

    public ArrayList<TravelsCommentBean> data;

    public ArrayList<TravelsCommentBean> getResults() {
        return data;
    }

    public void setResults(ArrayList<TravelsCommentBean> data) {
        this.data = data;
    }

}
