/*
 * Extends CommonEntity with a list of TendMediaFilesItem entries in the public data field; the
 * list stays null until set rather than empty.
 */
package com.branefen.libaccount.http.entity.tend;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

public class TendMediaFilesListEntity extends CommonEntity {

    public ArrayList<TendMediaFilesItem> data;

    public ArrayList<TendMediaFilesItem> getData() {
        return data;
    }

    public void setData(ArrayList<TendMediaFilesItem> data) {
        this.data = data;
    }
}
