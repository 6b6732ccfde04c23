/*
 * Reply wrapping one BrilerixPoiEntity from the account library; poi stays null when the reply
 * leaves it out.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.push.BrilerixPoiEntity;

/**
 * Answer holding the car's last known position in poi.
 */
public class BrilerixLocationEntity extends EntityObject {
    private BrilerixPoiEntity poi;

    public BrilerixPoiEntity getPoi() {
        return poi;
    }
}
