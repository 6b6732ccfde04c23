/*
 * Exposes portraitUrl read-only; nothing in this class assigns it, so getPortraitUrl returns null
 * unless the field is filled from outside.
 */
package com.branefen.didicarbaby.entity;

/**
 * Answer of a portrait upload: the new portrait address.
 */
public class MineHeadIconEntity extends EntityObject {
    private String portraitUrl;

    public String getPortraitUrl() {
        return portraitUrl;
    }
}
