/*
 * Static helpers the push SDK uses to read host-app and device details. A user flag and an app
 * version are kept in the private preferences file GL_PUSH_LOGIN. The app key and channel secret
 * come from manifest meta-data whose key name depends on Common.isRelease_V. Other methods read
 * package info, format times, check foreground state and connectivity, read a device id, turn
 * drawables into bitmaps and look up resource ids by reflection. The class keeps no state of its
 * own, and many helpers return an empty string, null or 0 instead of throwing when data is
 * unavailable.
 */
package com.branefen.pushsdk.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.branefen.pushsdk.common.Common;

import com.branefen.didicarbaby.common.Logger;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Tools {

    /**
     * Returns the empty string until saveUserFlag has stored a value. Unlike the save methods,
     * this does not check for a null context.
     */
    public static String getUserFlag(Context context) {
        SharedPreferences sp = context.getSharedPreferences("GL_PUSH_LOGIN", Context.MODE_PRIVATE);
        String userFlag = sp.getString("userflag", "");
        return userFlag;
    }

    public static String getAppVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("GL_PUSH_LOGIN", Context.MODE_PRIVATE);
        String appVersion = sp.getString("appVersion", "");
        return appVersion;
    }

    public static void saveAppVersion(Context context, String appversion) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("GL_PUSH_LOGIN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("appVersion", appversion);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // following get already sees the new value.
        editor.apply();
    }

    public static void saveUserFlag(Context context, String userflag) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("GL_PUSH_LOGIN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userflag", userflag);
        editor.apply();
    }

    public static String getAppName(Context context) {
        // Returns the empty string when the context is null or package info cannot be read;
        // otherwise it loads the application label.
        if (context != null && getPackageInfo(context) != null) {
            PackageManager pm = context.getPackageManager();
            String appName =
                getPackageInfo(context).applicationInfo.loadLabel(pm).toString();
            return appName;
        }
        return "";
    }

    /**
     * Reads GLPUSH_CHANNEL_SECRET when Common.isRelease_V is true and GLPUSH_CHANNEL_SECRET_TEST
     * otherwise. A missing key yields null from Bundle.getString, while a null context or a failed
     * lookup yields the empty string.
     */
    public static String getChannelSecret(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String channelSecret = "";
            ApplicationInfo appi = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appi.metaData != null) {
                String key = "GLPUSH_CHANNEL_SECRET_TEST";
                if(Common.isRelease_V){
                    key = "GLPUSH_CHANNEL_SECRET";
                }
                channelSecret = appi.metaData.getString(key);
            }
            return channelSecret;
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Uses the same lookup as getChannelSecret with GLPUSH_APPKEY or GLPUSH_APPKEY_TEST, so it can
     * likewise return null for a missing key.
     */
    public static String getAppKey(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String appkey = "";
            ApplicationInfo appi = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appi.metaData != null) {
                String key = "GLPUSH_APPKEY_TEST";
                if(Common.isRelease_V){
                    key = "GLPUSH_APPKEY";
                }
                appkey = appi.metaData.getString(key);
            }
            return appkey;
        } catch (Exception e) {
        }
        return "";
    }

    public static Drawable getAppIcon(Context context) {
        if (context != null && getPackageInfo(context) != null) {
            PackageManager pm = context.getPackageManager();
            Drawable appIcon = getPackageInfo(context).applicationInfo.loadIcon(pm);
            return appIcon;
        }
        return null;
    }

    /**
     * Returns the package versionName, not the integer version code, and can be null when the
     * manifest sets none.
     */
    public static String getVersonCode(Context context) {
        if (context != null && getPackageInfo(context) != null) {
            String versionName = getPackageInfo(context).versionName;
            return versionName;
        }
        return "";
    }

    /**
     * Flags 0 fetch only basic package data. A null context or a failed lookup gives null, after
     * printing the stack trace.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                pi = pm.getPackageInfo(context.getPackageName(), 0);
                return pi;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTimestamp() {
        Date end = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(end);
    }

    /**
     * Returns the plain difference endtimt minus starttime in milliseconds. For example, 1000 and
     * 4500 give 3500, and an end before the start gives a negative value.
     */
    public static long getCountTime(long starttime, long endtimt) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date start = new Date(starttime);
        Date end = new Date(endtimt);
        return end.getTime() - start.getTime();
    }


    public Tools() {
    }

    public static boolean isTopActivity(Context context) {
        String packageName = context.getPackageName();
        Logger.info("ylg", "应用包名 = "+context.getPackageName());
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android 5.0 getRunningTasks is deprecated and may return only the caller's own
        // tasks. The check compares the top activity's package in the first returned task with
        // this app's package.
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        if (taskInfo.size() > 0) {
            Logger.info("ylg", "最顶层应用包名 = "+taskInfo.get(0).topActivity.getPackageName());
            if (packageName.equals(taskInfo.get(0).topActivity.getPackageName())) {
                Logger.info("ylg", "前台 = "+packageName);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }

            // From Android 5.0 every network is checked, and the first CONNECTED one returns true.
            // Older versions scan getAllNetworkInfo the same way. A null manager or context gives
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = cm.getAllNetworks();
                NetworkInfo networkInfo;
                for (Network network : networks) {
                    networkInfo = cm.getNetworkInfo(network);
                    if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] info = cm.getAllNetworkInfo();

                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        Log.d("Network", "NETWORKNAME: " + info[i].getTypeName());
                        return true;
                    }
                }

            }
        }

        return false;
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }

        // From Android 10 the ANDROID_ID setting is returned instead of a hardware id. Below that
        // getDeviceId is used, which from Android 6.0 needs READ_PHONE_STATE granted at runtime;
        // without it the empty string is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String android_id =
                Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return android_id;
        } else {
            TelephonyManager telephonyManager =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (androidx.core.content.ContextCompat
                    .checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    Logger.verbose("", " Manifest.permission.READ_PHONE_STATE)= false");
                    return "";
                } else {
                    String deviceId = telephonyManager.getDeviceId();
                    return deviceId;
                }
            } else {
                String deviceId = telephonyManager.getDeviceId();
                return deviceId;
            }
        }
    }

    public static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Pads single digits with a leading zero in 24-hour form, so 9:05 becomes 09:05.
        return new StringBuilder().append(hour < 10 ? "0" + hour : "" + hour).append(":")
               .append(minute < 10 ? "0" + minute : "" + minute).toString();
    }

    /**
     * A BitmapDrawable returns its own backing bitmap rather than a copy. A NinePatchDrawable is
     * drawn at its intrinsic size onto a new bitmap, which uses RGB_565 when opaque and ARGB_8888
     * otherwise. Every other drawable type gives null.
     */
    public static Bitmap Drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                                                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 :
                                                Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Loads the host app's generated R inner class; for example, className drawable and
     * variableName icon resolve R$drawable.icon. Field.get ignores its argument for a static
     * field. Any failure is logged and returns 0, which Android never uses as a valid resource id.
     */
    public static int getId(Context context, String className, String variableName) {
        try {
            Class<?> cls = Class.forName(context.getPackageName() + ".R$" + className);
            Field field = cls.getField(variableName);
            int id = Integer.parseInt(field.get(field.getName()).toString());
            String mDebugTag = "getIdByReflection error";
            Logger.debug(mDebugTag, "通过返回获取到icon的id为：" + id);
            return id;
        } catch (Exception e) {
            String mDebugTag = "getIdByReflection error";
            Logger.debug(mDebugTag, e.getMessage());
        }
        return 0;
    }
}
