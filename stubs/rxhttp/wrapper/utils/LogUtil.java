// Stand-in for RxHttp's rxhttp.wrapper.utils.LogUtil: logs only when RxHttp.init turned debug on.
package rxhttp.wrapper.utils;

import android.util.Log;

import okhttp3.Response;

public class LogUtil {

    private static final String TAG = "RxHttp";
    private static boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void d(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    public static void log(Response response, boolean onResultDecoder, String result) {
        if (debug) {
            Log.i(TAG, "<------ " + response.request().method() + " " + response.request().url()
                    + " " + response.code() + (result == null ? "" : "\n" + result));
        }
    }
}
