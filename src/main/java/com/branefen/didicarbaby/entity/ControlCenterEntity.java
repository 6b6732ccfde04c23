/*
 * Wraps one ControlCenterItemEntity in the results field on EntityObject, reached through
 * getResutls and setResutls.
 */
package com.branefen.didicarbaby.entity;

public class ControlCenterEntity extends EntityObject{
    private ControlCenterItemEntity results;

    public ControlCenterItemEntity getResutls() {
        return results;
    }

    public void setResutls(ControlCenterItemEntity results) {
        this.results = results;
    }
}
