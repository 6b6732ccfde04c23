/*
 * Chooses a writable directory for the app, preferring its app-specific external files directory
 * and falling back to internal storage when external storage is not mounted or gives no directory.
 */
package lib.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Root directory under which the account keeps its files (e.g. /aichehui/userinfo/userinfo.ser).
 */
public class StorageUtils {

    /**
     * The app's directory on external storage when that is mounted, else its internal files
     * directory; null when there is no context.
     */
    public static String getRootPath(Context context) {
        if (context == null) {
            return null;
        }
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDir can return null even while the state reads mounted, and the null
            // check below covers that case.
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir == null ? null : dir.getAbsolutePath();
    }
}
