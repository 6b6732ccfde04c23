/*
 * Decides whether a pull-to-refresh gesture may begin, by asking the ptr library whether the
 * content can still scroll up. canRefresh gives the same answer.
 */
package app.stats;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * Pull-to-refresh checks of the list screens.
 */
public class DigestUtil {

    /**
     * true when the content is scrolled to its top, so a pull down may start a refresh.
     */
    public static boolean canPullDown(View content) {
        return !PtrDefaultHandler.canChildScrollUp(content);
    }

    public static boolean canRefresh(View content) {
        return canPullDown(content);
    }
}
