/*
 * Read-only reply adding id, kept as a string, to EntityObject's fields.
 */
package com.branefen.didicarbaby.entity;

/**
 * Answer of a car creation: the new car's id.
 */
public class CarCreateEntity extends EntityObject {
    private String id;

    public String getId() {
        return id;
    }
}
