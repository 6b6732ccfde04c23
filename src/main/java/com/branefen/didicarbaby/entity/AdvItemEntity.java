/*
 * Serializable holder of one advert's picture url, which is read only through getUrl.
 */
package com.branefen.didicarbaby.entity;

import java.io.Serializable;

/**
 * One advert picture of the service page.
 */
public class AdvItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;

    public String getUrl() {
        return url;
    }
}
