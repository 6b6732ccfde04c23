// Stand-in for MobSDK's com.mob.MobSDK (no ShareSDK service here).
package com.mob;

import android.content.Context;

public class MobSDK {

    /**
     * Empty here, so nothing is set up; MobSDK's own init sets up the Mob SDK for the app.
     */
    public static void init(Context context) {
    }
}
