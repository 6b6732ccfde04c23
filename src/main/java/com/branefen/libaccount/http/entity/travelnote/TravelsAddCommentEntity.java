/*
 * Carries one TravelsCommentBean in data beside CommonEntity's fields; getResults and setResults
 * read and write that field.
 */
package com.branefen.libaccount.http.entity.travelnote;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * 功能：添加评论
 */
public class TravelsAddCommentEntity extends CommonEntity {

    public TravelsCommentBean data;

    public TravelsCommentBean getResults() {
        return data;
    }

    public void setResults(TravelsCommentBean data) {
        this.data = data;
    }

}
