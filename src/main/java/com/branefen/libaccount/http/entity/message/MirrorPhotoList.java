/*
 * Serializable wrapper around a list of CarMirrorPhotoInformationItem; since the items are
 * serializable too, the group serializes whole when its list implementation does.
 */
package com.branefen.libaccount.http.entity.message;

import java.io.Serializable;
import java.util.List;

/**
 * One group of mirror photos taken together.
 */
public class MirrorPhotoList implements Serializable {
    public static final long serialVersionUID = 1L;

    public List<CarMirrorPhotoInformationItem> list;

    public List<CarMirrorPhotoInformationItem> getList() {
        return list;
    }

    public void setList(List<CarMirrorPhotoInformationItem> list) {
        this.list = list;
    }
}
