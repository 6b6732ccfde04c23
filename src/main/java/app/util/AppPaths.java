/*
 * Holds the app's external-storage paths for images, the head icon and downloads, all derived once
 * from the external storage root when the class loads. It also holds two cache-size counters that
 * start at zero.
 */
package app.util;

import android.os.Environment;

public class AppPaths {
    public static final String sdCardPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath();

    public static final String imageDir = sdCardPath + "/aichehui/images/";
    public static final String headIconPath = imageDir + "headicon.JPEG";
    public static final String downloadDir = sdCardPath + "/aichehui/Download/";

    /**
     * Public and mutable; the static block sets both to zero.
     */
    public static long imageCacheSize;
    public static long downloadCacheSize;

    static {
        // built but never stored
        String damagePhotosDir = sdCardPath + "/aichehui/damagephotos/";
        imageCacheSize = 0;
        downloadCacheSize = 0;
    }

}
