/*
 * Holds the app's custom permission name as a string constant.
 */
package com.branefen.didicarbaby;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE="com.branefen.didicarbaby.permission.JPUSH_MESSAGE";

    }
}
