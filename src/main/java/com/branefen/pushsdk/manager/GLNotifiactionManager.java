/*
 * Turns an incoming push message into either a broadcast to the host app or a system notification.
 * setUpNotification checks whether the app is in the foreground. If it is, the title, content,
 * value and message id go as a broadcast to the app's receiver; otherwise the method checks
 * notification permission and channel state, then builds a notification whose tap is routed to
 * GLMessageClickedReceiver and posts it under a rotating id. setOffMessageNotification broadcasts
 * offline messages in the same way, with an empty message id. The notification manager, the shared
 * builder and the id counter live on one instance, and they all use the context held by
 * GLPushManager.
 */
package com.branefen.pushsdk.manager;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.branefen.pushsdk.R;
import com.branefen.pushsdk.receiver.GLMessageClickedReceiver;
import com.branefen.pushsdk.tools.Tools;

import com.branefen.didicarbaby.common.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GLNotifiactionManager {

    public static String TAG = "GLNotifiactionManager";


    public NotificationManager mNotificationManager;
    public Notification mNotification;
    /**
     * Id counter for posted notifications. It is raised before each post and wraps from 2000 back
     * to 1001, so ids run 1002 to 2000 and then 1001. After the wrap, a new notification replaces
     * any one still shown with the same id.
     */
    public int NOTIFICATION_FLAG = 1001;
    /**
     * Built when the class loads, and the constructor calls init, which calls getSystemService on
     * GLPushManager's context, so that context must be set before this class is first used.
     */
    public static GLNotifiactionManager mGLNotifiactionManager = new GLNotifiactionManager();

    public static GLNotifiactionManager getInstance() {
        if (mGLNotifiactionManager == null) {
            synchronized (GLNotifiactionManager.class) {
                if (mGLNotifiactionManager == null) {
                    mGLNotifiactionManager = new GLNotifiactionManager();
                }
            }
        }
        return mGLNotifiactionManager;
    }

    /**
     * One builder is reused for every notification. Each post overwrites the fields set by the one
     * before it.
     */
    public NotificationCompat.Builder mBuilder;
    /**
     * The same id is used to build the notification, to check its channel in
     * openNotificationChannel and to create the channel before posting.
     */
    public final String CHANNEL_ID = "1000";


    public GLNotifiactionManager() {
        init();
    }

    private void init() {
        mNotificationManager = (NotificationManager) GLPushManager.getInstance().getMyContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(GLPushManager.getInstance().getMyContext(),CHANNEL_ID);
        } else {
            // Before Android O the builder gets no channel, since channels do not exist on those
            // versions.
            mBuilder = new NotificationCompat.Builder(GLPushManager.getInstance().getMyContext(),null);
        }
    }

    /**
     * Names of a hidden AppOpsManager method and field, looked up by reflection on versions below
     * N; they must match the platform names exactly or the lookup fails.
     */
    public static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    public static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * Returns whether the app may post notifications at all. On N and later it asks
     * NotificationManagerCompat; below N it reads the post-notification app op by reflection.
     */
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
            boolean areNotificationsEnabled;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                areNotificationsEnabled = managerCompat.areNotificationsEnabled();
            } else {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String packageName = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                try {
                    Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                    Method checkMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, int.class, int.class, String.class);
                    int value = (Integer) appOpsClass.getDeclaredField(OP_POST_NOTIFICATION).get(Integer.class);
                    if ((Integer) checkMethod.invoke(appOps, value, uid, packageName) != AppOpsManager.MODE_ALLOWED) {
                        return false;
                    }
                } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException
                        | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                    // 反射检查失败时视为已开启
                }
                areNotificationsEnabled = true;
            }
            if (!areNotificationsEnabled) {
                return false;
            }
        } else {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class mClass = Class.forName(AppOpsManager.class.getName());
                Method mMethod = mClass.getMethod(CHECK_OP_NO_THROW, int.class, int.class, String.class);
                Field mField = mClass.getDeclaredField(OP_POST_NOTIFICATION);

                // The field is static, so the object passed to get is ignored.
                int value = (Integer) mField.get(Integer.class);
                int mode = (Integer) mMethod.invoke(mAppOps, value, context.getApplicationInfo().uid, context.getPackageName());

                // Only MODE_ALLOWED counts as enabled; ignored, errored or default modes all
                // return false.
                return mode == AppOpsManager.MODE_ALLOWED;

            } catch (Exception e) {
                e.printStackTrace();
                // Below N, any failure of the reflective lookup counts as notifications being off.
                return false;
            }
        }
        // Reached only on N and later when notifications are enabled.
        return true;
    }

    //判断通知及渠道是否开启，未开启时跳转到设置页面
    public static Boolean openNotificationChannel(final Context mContext, NotificationManager notificationManager, String channelID) {
        // The app-level switch is checked first. When it is off, the app's notification settings
        // page opens and the caller posts nothing.
        boolean enable = isNotificationEnabled(mContext);
        if (!enable) {
            toNotifySetting(mContext, null);
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel that has not been created yet comes back null and counts as enabled;
            // setUpNotification creates it after this check passes.
            NotificationChannel channel = notificationManager.getNotificationChannel(channelID);
            // Only a channel the user has set to IMPORTANCE_NONE sends them to that channel's own
            // settings page.
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                toNotifySetting(mContext, channel.getId());
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    // 打开设置页面
    public static void toNotifySetting(Context context, String channelID) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A null or empty channel id opens the app-level page instead of a channel page.
            if (TextUtils.isEmpty(channelID)) {
                intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                intent.setAction(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, channelID);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // Between Lollipop and Android O the settings page reads the package and uid from
            // these plain string extras, not from the EXTRA_ constants.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else {
            intent.setAction(android.provider.Settings.ACTION_SETTINGS);
        }
        context.startActivity(intent);
    }


    /**
     * 广播离线消息通知
     */
    public void setOffMessageNotification(String title, String content, String value) {
        Logger.log(TAG, "setOffMessageNotification in ");
        Intent intent1 = new Intent();
        intent1.putExtra(GLLoginManager.ACCEPT_RECEIVER_TITLE, title);
        intent1.putExtra(GLLoginManager.ACCEPT_RECEIVER_CONTENT, content);
        intent1.putExtra(GLLoginManager.ACCEPT_RECEIVER_VALUE, value);
        // Offline messages carry no message id, so receivers get an empty string rather than a
        // missing extra.
        intent1.putExtra(GLLoginManager.ACCEPT_RECEIVER_MSG_ID, "");
        intent1.setAction(GLLoginManager.ACCEPT_RECEIVER_OFF_MESSAGE_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String mpakName = GLPushManager.getInstance().getMyContext().getPackageName();
            // From Android O, implicit broadcasts are not delivered to receivers declared in the
            // manifest, so the intent targets a class named after the host package plus this
            // suffix, and the host app must declare a receiver with exactly that name.
            intent1.setComponent(new ComponentName(mpakName, mpakName + ".glpush.GLGetOffMessageReceiver"));
            GLPushManager.getInstance().getMyContext().sendBroadcast(intent1);
            Logger.log(TAG, "发送广播， intent1，pakName = " + mpakName);
        } else {
            GLPushManager.getInstance().getMyContext().sendBroadcast(intent1);
        }
    }


    /**
     * 处理推送消息：应用在前台时广播给应用处理，否则弹出通知
     */
    @SuppressLint("InlinedApi")
    public void setUpNotification(String title, String content, String value, String msg_id) {

        Logger.log(TAG, "接收到推送通知， title = " + title);

        // Rebuilds the manager and the builder if the builder is missing, so the fields below are
        // never set on null.
        if (mBuilder == null) {
          init();
        }

        // When the app is in the foreground, the message only reaches the app as a broadcast. No
        // system notification is posted, and the permission and channel checks are skipped.
        if (Tools.isTopActivity(GLPushManager.getInstance().getMyContext())) {
            Logger.log(TAG, "Tools.isTopActivity 11111 ");
            Intent intent = new Intent();
            intent.putExtra(GLLoginManager.ACCEPT_RECEIVER_TITLE, title);
            intent.putExtra(GLLoginManager.ACCEPT_RECEIVER_CONTENT, content);
            intent.putExtra(GLLoginManager.ACCEPT_RECEIVER_VALUE, value);
            intent.putExtra(GLLoginManager.ACCEPT_RECEIVER_MSG_ID, msg_id);
            intent.setAction(GLLoginManager.ACCEPT_RECEIVER_NOTIFICATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String mpakName = GLPushManager.getInstance().getMyContext().getPackageName();
                // The same explicit-component rule as for offline messages applies, but here the
                // target is the GLAcceptReceiver class in the host package.
                intent.setComponent(new ComponentName(mpakName, mpakName + ".glpush.GLAcceptReceiver"));
                GLPushManager.getInstance().getMyContext().sendBroadcast(intent);
                Logger.log(TAG, "发送广播， intent1，pakName = " + mpakName);
            } else {
                GLPushManager.getInstance().getMyContext().sendBroadcast(intent);
            }
        } else {
            Logger.log(TAG, "准备进行推送， mBuilder = " + mBuilder);
            Tools.getAppIcon(GLPushManager.getInstance().getMyContext());
            String appName = Tools.getAppName(GLPushManager.getInstance().getMyContext());
            // For example, an app name of Demo and a title of Hi give the shown title Demo-Hi.
            String pushTitle = appName + "-" + title;
            Logger.log(TAG, "准备进行推送， appName = " + appName);
            Logger.log(TAG, "准备进行推送， pushTitle = " + pushTitle);
            // An explicit intent, so the tap reaches GLMessageClickedReceiver on every Android
            // version; the four extras tell it which message was opened.
            Intent intent = new Intent(GLPushManager.getInstance().getMyContext(),
                    GLMessageClickedReceiver.class);
            intent.setAction(GLMessageClickedReceiver.RECEIVER);
            intent.putExtra(GLLoginManager.ACCEPT_RECEIVER_TITLE, title);
            intent.putExtra(GLLoginManager.ACCEPT_RECEIVER_CONTENT, content);
            intent.putExtra(GLLoginManager.ACCEPT_RECEIVER_VALUE, value);
            intent.putExtra(GLLoginManager.ACCEPT_RECEIVER_MSG_ID, msg_id);
            // One more than the last notification id, so each notification shown at the same time
            // keeps its own PendingIntent and extras.
            int requestCode = NOTIFICATION_FLAG + 1;
            // With FLAG_UPDATE_CURRENT, a pending intent that has the same request code and a
            // matching intent gets its extras replaced by these. Worked through: with the counter
            // at 1001 the request code is 1002 and the notification is posted as 1002; with the
            // counter at 2000 the request code is 2001 while the id wraps to 1001.
            PendingIntent contentIntent = PendingIntent.getBroadcast(GLPushManager.getInstance().getMyContext(), requestCode,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            int version = Build.VERSION.SDK_INT;
            // Returns before the counter changes, so a blocked attempt uses no id, and the user
            // has already been sent to the settings page.
            if (!openNotificationChannel(GLPushManager.getInstance().getMyContext(), mNotificationManager, CHANNEL_ID)) {
                return;
            }
            mBuilder.setContentTitle(pushTitle);
            mBuilder.setContentText(content);
            mBuilder.setSmallIcon(R.drawable.notify_logo);
            mBuilder.setTicker(content);
            mBuilder.setAutoCancel(true);
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            // DEFAULT_ALL asks for the default sound, vibration and lights. From Android O the
            // channel's own settings decide these instead.
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setContentIntent(contentIntent);
            Logger.log(TAG, "准备进行推送， pushTitle1 = " + pushTitle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not change the importance it
                // has, so this runs on every post without undoing a user's choice for the channel.
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "消息类型", NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(mChannel);//创建通道
            }
            mNotification = mBuilder.build();
            // Replaces every flag that build set with just auto-cancel.
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
            // Counter trace: 1001 becomes 1002 for the first post, and 1999 becomes 2000. At 2000
            // it resets to 1001, and that reset value is the id used for this post.
            if (NOTIFICATION_FLAG < 2000) {
                NOTIFICATION_FLAG++;
            } else {
                NOTIFICATION_FLAG = 1001;
            }
            Logger.log(TAG, "准备进行推送， title = " + title);
            // Posting with an id that is still on screen replaces that notification instead of
            // adding a new one.
            mNotificationManager.notify(NOTIFICATION_FLAG, mNotification);
        }
    }

}
