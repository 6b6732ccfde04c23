/*
 * Groups a titled, typed section with its list of HomePageModeDataFunctionItem entries; the list
 * is not copied on get or set, so changes through either reference show in the other.
 */
package com.branefen.libaccount.http.entity.brilerix.service;

import java.util.List;

public class HomePagModeDataItem {

    public List<HomePageModeDataFunctionItem> list;

    public String title;

    public int type;

    public List<HomePageModeDataFunctionItem> getList() {
        return list;
    }

    public void setList(List<HomePageModeDataFunctionItem> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
