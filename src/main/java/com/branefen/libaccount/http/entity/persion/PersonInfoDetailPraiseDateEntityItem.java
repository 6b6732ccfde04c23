/*
 * Groups PersonInfoDetailPraiseEntityItem entries under one day, with the list stored and returned
 * by reference.
 */
package com.branefen.libaccount.http.entity.persion;

import java.util.List;

/**
 * The praises of one day; groupDate is the day as text.
 */
public class PersonInfoDetailPraiseDateEntityItem {
    /**
     * groupDate is kept as text, so days sort as strings unless the caller parses them.
     */
    public String groupDate;
    public List<PersonInfoDetailPraiseEntityItem> praiseList;

    public String getGroupDate() {
        return groupDate;
    }

    public void setGroupDate(String groupDate) {
        this.groupDate = groupDate;
    }

    public List<PersonInfoDetailPraiseEntityItem> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<PersonInfoDetailPraiseEntityItem> praiseList) {
        this.praiseList = praiseList;
    }
}
