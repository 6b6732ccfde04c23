/*
 * Groups a list of PushMessageItem entries under one date, kept both as a long and as the dateDes
 * string. Nothing keeps the two date fields in step, so setters must update both.
 */
package com.branefen.libaccount.http.entity.msg;

import java.util.List;

public class PushMessageEntity {
    public List<PushMessageItem> childList;
    public String dateDes;
    /**
     * Defaults to 0 when never set; no unit is fixed by this class.
     */
    public long date;

    public List<PushMessageItem> getChildList() {
        return childList;
    }

    public long getDate() {
        return date;
    }

    public String getDateDes() {
        return dateDes;
    }

    public void setChildList(List<PushMessageItem> childList) {
        this.childList = childList;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDateDes(String dateDes) {
        this.dateDes = dateDes;
    }
}
