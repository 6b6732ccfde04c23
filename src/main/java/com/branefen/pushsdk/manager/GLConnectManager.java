/*
 * Holds one app-wide receiver for Wi-Fi state, Wi-Fi network state and general connectivity
 * broadcasts. init stores the context and registers the receiver at once, and
 * unRgisterNetworkReceiver removes it again. The Holder class creates the single instance the
 * first time getInstance runs.
 */
package com.branefen.pushsdk.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.branefen.pushsdk.receiver.GLNetworkConnectChangedReceiver;

public class GLConnectManager {

    public String TAG = "GLConnectManager";

    public GLNetworkConnectChangedReceiver mNetworkConnectChangedReceiver;

    public Context mContext;

    public static class Holder{
        public static final GLConnectManager INSTANCE = new GLConnectManager();
    }

    public static GLConnectManager getInstance() {
        return Holder.INSTANCE;
    }

    private GLConnectManager(){
    }

    /**
     * A null context means nothing is registered. Each call makes a new receiver and overwrites
     * the field, so a later unregister only affects the most recent registration.
     */
    private void registerNetworkReceiver() {
        if(mContext !=null){
            IntentFilter intentFilter = new IntentFilter();
            //监听wifi连接状态广播,是否连接了一个有效路由
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            //监听wifi的打开与关闭，与wifi的连接无关
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            //监听网络连接状态
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mNetworkConnectChangedReceiver = new GLNetworkConnectChangedReceiver();
            mContext.registerReceiver(mNetworkConnectChangedReceiver, intentFilter);
        }
    }

    public void init(Context context){
        mContext = context;
        registerNetworkReceiver();
    }

    public void unRgisterNetworkReceiver(){
        if(mContext !=null){
            // Android throws IllegalArgumentException when the receiver was never registered or
            // was already removed, so this should run once per init.
            mContext.unregisterReceiver(mNetworkConnectChangedReceiver);
        }
    }


}
