/*
 * Wraps a list of UpdateList entries, each of which in turn holds one UpdateNewVersion.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

/**
 * Answer of a version check; list holds the newest version.
 */
public class UpdateEntity extends EntityObject {
    private List<UpdateList> list;

    public List<UpdateList> getList() {
        return list;
    }
}
