/*
 * Restarts the push connection when Wi-Fi reports a connected network. Only
 * NETWORK_STATE_CHANGED_ACTION carrying a CONNECTED NetworkInfo does anything, and only while
 * NetStatu.busiStatus holds one of the five listed values. In that case GLPushManager closes
 * everything, the status is set to 1 and connectServer is called.
 */
package com.branefen.pushsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.branefen.pushsdk.common.NetStatu;
import com.branefen.pushsdk.manager.GLPushManager;

import com.branefen.didicarbaby.common.Logger;

public class GLNetworkConnectChangedReceiver extends BroadcastReceiver {
    public GLNetworkConnectChangedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, including the connectivity action PushService also registers, match
        // neither branch and are ignored.
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                // 获取联网状态的NetworkInfo对象
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                //获取的State对象则代表着连接成功与否等状态
                NetworkInfo.State state = networkInfo.getState();
                //判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    Logger.error("ylgHandler", "GLNetworkConnectChangedReceiver,wifi有效链接 NetStatu.busiStatus = " +NetStatu.busiStatus);
                    if (NetStatu.busiStatus == 10
                            || NetStatu.busiStatus == 6
                            || NetStatu.busiStatus == 4
                            || NetStatu.busiStatus == 8
                            || NetStatu.busiStatus == 2
                    ) {
                        // Closing first means connectServer starts with no open connection.
                        // Setting the status to 1 takes it out of the listed values, so a repeated
                        // connected broadcast is ignored while it stays 1.
                        GLPushManager.getInstance().closeAll();
                        NetStatu.busiStatus = 1;
                        GLPushManager.getInstance().connectServer();
                    }
                }
            }
        }
    }
}
