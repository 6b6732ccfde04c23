/*
 * Read-only banner data: a numeric id, the title text and mediumImage, a picture address string.
 * Absent strings stay null and an absent id reads 0.
 */
package com.branefen.didicarbaby.entity;

/**
 * One banner of the headline news page.
 */
public class CarHeadLineBannerItem {
    private int id;
    private String title;
    private String mediumImage;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMediumImage() {
        return mediumImage;
    }
}
