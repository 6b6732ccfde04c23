/*
 * Response entity that extends CommonEntity with a page total and a list of AccidentRecordData
 * items.
 */
package com.branefen.libaccount.http.entity.accident;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

public class AccidentRecordListAPIEntity extends CommonEntity {

    //分页总数
    public int pageTotal;

    public ArrayList<AccidentRecordData> list;

    /**
     * Returns the stored list itself, so callers share it, or null when the response carried no
     * list.
     */
    public ArrayList<AccidentRecordData> getList() {
        return list;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setList(ArrayList<AccidentRecordData> list) {
        this.list = list;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }
}
