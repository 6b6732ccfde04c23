// Stand-in for umeng's com.umeng.commonsdk.UMConfigure (no umeng service here).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    /**
     * Empty here; umeng's UMConfigure.init sets up the umeng SDK for the app.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
