/*
 * Static helpers with no shared state: dp-to-pixel conversion, string and boolean settings in the
 * default SharedPreferences, the name part of a URL, a byte-for-byte copy of one file into
 * another, and styled value-with-unit text built by SpannableBuilderUtils. dipToPx, saveString and
 * fileName only forward to dp2px, putString and getFileName, so a change to one member of each
 * pair changes both.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;

import com.branefen.didicarbaby.common.utils.SpannableBuilderUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unit conversion, stored settings (the app's default SharedPreferences, keys "pref_..."), file
 * names and file copies.
 */
public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 gives
        // 15.5, which truncates to 15, and at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public static int dipToPx(Context context, int dip) {
        return dp2px(context, dip);
    }

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight afterwards already sees the value.
        editor.apply();
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * The part after the last "/", e.g. "http://a/b/c.jpg" gives "c.jpg"; "" for null.
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        // lastIndexOf returns -1 when there is no slash, so the +1 starts at 0 and the whole
        // string comes back; a URL ending in "/" gives an empty string.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static String fileName(String url) {
        return getFileName(url);
    }

    /**
     * Copies one file; 0 on success, -1 on failure.
     */
    public static int copyFile(String fromFile, String toFile) {
        InputStream in = null;
        OutputStream out = null;
        // Either stream may fail to open; until it does the variable stays null, and the finally
        // block checks for that before closing.
        try {
            in = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            byte[] buffer = new byte[4096];
            int len;
            // read(buffer) returns at least one byte or -1 at the end of the file, so the > 0 test
            // stops exactly at the end.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return 0;
        } catch (IOException e) {
            // Any failure to open, read or write gives only -1; bytes already written to toFile
            // stay there.
            return -1;
        } finally {
            // Errors while closing are swallowed, so they never change the 0 or -1 already chosen.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * value formatted into unit (a format such as "%s分钟"), with value in color and, unless -1, in
     * textSize.
     */
    public static SpannableStringBuilder formatWithUnit(String value, String unit, float textSize, int color) {
        return SpannableBuilderUtils.SpannableString(value, unit, textSize, color);
    }
}
