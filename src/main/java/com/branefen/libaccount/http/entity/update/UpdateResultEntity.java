/*
 * Holds a list of UpdateItemEntity in list, not data, beside CommonEntity's fields; it stays null
 * until set.
 */
package com.branefen.libaccount.http.entity.update;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class UpdateResultEntity extends CommonEntity {

    public List<UpdateItemEntity> list;

    public List<UpdateItemEntity> getList() {
        return list;
    }

    public void setList(List<UpdateItemEntity> list) {
        this.list = list;
    }
}
