// Stand-in for VLC for Android's org.videolan.vlc.VLCApplication: holds the context set by the app.
package org.videolan.vlc;

import android.content.Context;

public class VLCApplication {

    private static Context appContext;

    /**
     * Null until setAppContext is called; VLC for Android's VLCApplication is the Application
     * itself and sets the context in its onCreate.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }
}
