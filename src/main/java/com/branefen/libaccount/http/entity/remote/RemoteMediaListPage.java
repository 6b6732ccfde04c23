package com.branefen.libaccount.http.entity.remote;

import java.util.ArrayList;

public class RemoteMediaListPage {

    public ArrayList<RemoteMediaListPageDetail> list;
    /**
     * The field names are capitalised, so the setters assign them without this; the parameter
     * pageNo differs from PageNo only in case.
     */
    public int PageNo;
    public int PageSize;

    public ArrayList<RemoteMediaListPageDetail> getList() {
        return list;
    }

    public int getPageNo() {
        return PageNo;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setList(ArrayList<RemoteMediaListPageDetail> list) {
        this.list = list;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
