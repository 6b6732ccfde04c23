/*
 * Read-only list row: id, title, source and a long createdDate, plus listImage, one picture
 * address, and imgList, a list of addresses. Either may be null when the reply omits it.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

/**
 * One row of the headline news list.
 */
public class CarHeadLineNewsListItem {
    private int id;
    private String title;
    private String source;
    private long createdDate;
    private String listImage;
    private List<String> imgList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getListImage() {
        return listImage;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
