// Stand-in for umeng's com.umeng.debug.log.UMLogUtils (log text helper).
package com.umeng.debug.log;

public class UMLogUtils {

    public static String makeUrl(String url) {
        return url;
    }
}
