package com.branefen.libaccount.http.entity.remote;

import java.util.ArrayList;

public class MediaGpsRecordPage {

    public ArrayList<MediaGpsRecordPageDetail> list;
    /**
     * The field names are capitalised, unlike the setter parameters, so the setters assign them
     * without this; pageNo and PageNo differ in case and do not shadow each other.
     */
    public int PageNo;
    public int PageSize;

    public ArrayList<MediaGpsRecordPageDetail> getList() {
        return list;
    }

    public int getPageNo() {
        return PageNo;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setList(ArrayList<MediaGpsRecordPageDetail> list) {
        this.list = list;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
