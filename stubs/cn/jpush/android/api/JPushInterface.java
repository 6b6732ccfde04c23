// Stand-in for JPush's cn.jpush.android.api.JPushInterface.
package cn.jpush.android.api;

import android.content.Context;

/**
 * No JPush service is here: nothing is registered or reported.
 */
public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * No alias is registered here, unlike JPush, which sends the alias to its push service.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void removeLocalNotification(Context context, long notificationId) {
    }

    public static void reportNotificationOpened(Context context, String msgId) {
    }
}
