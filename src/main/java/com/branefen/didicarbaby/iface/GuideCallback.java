/*
 * Callback with a single no-argument operation for the listener to carry out.
 */
package com.branefen.didicarbaby.iface;

public interface GuideCallback {
    public void operation();
}
