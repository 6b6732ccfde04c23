/*
 * Hosts the push SDK in an Android service that, from Android 8.0, runs in the foreground with a
 * low-importance ongoing notification. Each start command registers a
 * GLNetworkConnectChangedReceiver for Wi-Fi and connectivity broadcasts. onDestroy removes the
 * notification and unregisters the receiver held in the field. Binding returns a LocalBinder,
 * through which callers in the same process get the service object itself.
 */
package com.branefen.pushsdk.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.branefen.pushsdk.receiver.GLNetworkConnectChangedReceiver;

import com.branefen.didicarbaby.common.Logger;

public class PushService extends Service {

    public static final String TAG = "PushService";
    /**
     * Stays null until onStartCommand runs, so a service that is only bound never registers a
     * receiver; the null check in onDestroy covers that case.
     */
    public GLNetworkConnectChangedReceiver mNetworkConnectChangedReceiver;
    public final IBinder mBinder = new LocalBinder();

    /**
     * Each call creates and registers a fresh receiver and stores it in the field, replacing any
     * earlier reference.
     */
    private void registerRevice() {
        /************************注册网络状态改变的广播*****************************/
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkConnectChangedReceiver = new GLNetworkConnectChangedReceiver();
        registerReceiver(mNetworkConnectChangedReceiver, intentFilter);
    }

    public PushService() {
    }

    /**
     * This is a plain Binder, so getService works only for clients in the same process, which then
     * call the service directly.
     */
    public class LocalBinder extends Binder {
        public PushService getService() {
            return PushService.this;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.error(TAG, "onCreate");
        // Android 8.0 expects a service started for the foreground to call startForeground soon
        // after creation, and NotificationChannel exists only from that version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            setForegroundService();
        }
    }

    @Override
    public void onDestroy() {
        //只取消创建的通知
        Logger.error(TAG, "onDestroy");
        // Passing true removes the foreground notification together with the foreground state.
        stopForeground(true);
        super.onDestroy();
        if (mNetworkConnectChangedReceiver != null) {
            unregisterReceiver(mNetworkConnectChangedReceiver);
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Logger.error(TAG, "onRebind");
    }

    //Service被启动后回调的方法
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.error(TAG, "onStartCommand");
        registerRevice();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.error(TAG, "onUnbind");
        return super.onUnbind(intent);
    }


    /**
     * Registers the channel with NotificationManager before startForeground, because from Android
     * 8.0 a notification needs an existing channel. Id 1 identifies the foreground notification.
     */
    public void setForegroundService() {
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel("GlPushService", "running...", importance);
        channel.setDescription("GlPushService");
        //创建通知，需要传递上下文和渠道id
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, channel.getId());

        notification.setContentTitle("GlPushService");
        notification.setContentText("running...");
        notification.setAutoCancel(true);
        notification.setOngoing(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        //启动前台服务通知
        startForeground(1, notification.build());
    }

}
