/*
 * A callback with one method, loginDate, which receives the password as a String.
 */
package com.branefen.didicarbaby.ui.gesdurelock;

/**
 * Receives the password typed into the gesture lock's login dialog.
 */
public interface LoginDateBack {
    void loginDate(String pass);
}
