/*
 * Extends CommonEntity with a list of TendMsgEventListItem entries in data; the field starts null,
 * so callers must check it before iterating.
 */
package com.branefen.libaccount.http.entity.tend;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

public class TendMsgEventListEntity extends CommonEntity{

    public ArrayList<TendMsgEventListItem> data ;

    public ArrayList<TendMsgEventListItem> getData() {
        return data;
    }

    public void setData(ArrayList<TendMsgEventListItem> data) {
        this.data = data;
    }
}
