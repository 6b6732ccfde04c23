// Stand-in for RxHttp's rxhttp.RxHttpPlugins (no result decoder is set, so results pass unchanged).
package rxhttp;

public class RxHttpPlugins {

    public static String onResultDecoder(String result) {
        return result;
    }
}
