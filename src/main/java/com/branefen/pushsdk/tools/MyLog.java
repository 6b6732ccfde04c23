/*
 * Static debug and info logging for the SDK; each call passes its tag and message unchanged to
 * Logger.
 */
package com.branefen.pushsdk.tools;

import com.branefen.didicarbaby.common.Logger;

/**
 * The SDK's debug log; hands on to the app's Logger.
 */
public class MyLog {

    public static void d(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger.info(tag, msg);
    }
}
