/*
 * Extends CommonEntity with the id of the created car, kept as a String rather than a number.
 */
package com.branefen.libaccount.http.entity.brilerix.car;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of creating a car; id is the new car id.
 */
public class CarCreateEntity extends CommonEntity {
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
