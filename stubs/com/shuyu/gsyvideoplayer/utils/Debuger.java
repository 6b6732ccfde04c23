// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.Debuger (debug log).
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static final String TAG = "GSYVideoPlayer";

    public static void printfLog(String log) {
        // Always logs here; GSYVideoPlayer's Debuger logs only after debugging is turned on with
        // Debuger.enable().
        Log.i(TAG, log);
    }
}
