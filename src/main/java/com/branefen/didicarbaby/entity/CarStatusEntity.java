/*
 * Read-only reply; pullOut is false whenever the reply omits it.
 */
package com.branefen.didicarbaby.entity;

/**
 * Answer telling whether the OBD box is pulled out.
 */
public class CarStatusEntity extends EntityObject {
    private boolean pullOut;

    public boolean isPullOut() {
        return pullOut;
    }
}
