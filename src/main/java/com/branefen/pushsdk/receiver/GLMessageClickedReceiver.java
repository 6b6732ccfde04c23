/*
 * Forwards a notification-click broadcast to the host app's own receiver. onReceive acts only when
 * the action equals RECEIVER. It copies the title, content, value and message id extras into a new
 * intent, adds a notify flag set to true, and sends it with the accept-notification action through
 * the context stored in GLPushManager.
 */
package com.branefen.pushsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.branefen.pushsdk.manager.GLLoginManager;
import com.branefen.pushsdk.manager.GLPushManager;

import com.branefen.didicarbaby.common.Logger;

public class GLMessageClickedReceiver extends BroadcastReceiver {

    /**
     * The incoming action is compared against this value. It is public, static and not final, so
     * any code can change which action is accepted.
     */
    public static String RECEIVER = "111";


    public GLMessageClickedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (RECEIVER.equals(intent.getAction())) {
            String title = intent.getStringExtra(GLLoginManager.ACCEPT_RECEIVER_TITLE);
            String content = intent.getStringExtra(GLLoginManager.ACCEPT_RECEIVER_CONTENT);
            String value = intent.getStringExtra(GLLoginManager.ACCEPT_RECEIVER_VALUE);
            String msgId = intent.getStringExtra(GLLoginManager.ACCEPT_RECEIVER_MSG_ID);
            Logger.info("GLMessageClickedReceiver", "广播接收，接收到通知 ：title = " + title + ", content = " + content + ",value = " + value + ",msgId = "+msgId);

            Intent sendIntent = new Intent();
            sendIntent.putExtra(GLLoginManager.ACCEPT_RECEIVER_TITLE, title);
            sendIntent.putExtra(GLLoginManager.ACCEPT_RECEIVER_CONTENT, content);
            sendIntent.putExtra(GLLoginManager.ACCEPT_RECEIVER_VALUE, value);
            sendIntent.putExtra(GLLoginManager.ACCEPT_RECEIVER_MSG_ID, msgId);
            sendIntent.putExtra(GLLoginManager.ACCEPT_RECEIVER_NOTIFIY_FLAG, true);
            sendIntent.setAction(GLLoginManager.ACCEPT_RECEIVER_NOTIFICATION);
            // From Android 8.0, implicit broadcasts do not reach most manifest-declared receivers,
            // so the intent gets an explicit component built from the host package name. Earlier
            // versions send it implicitly to any matching receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String myPackage = GLPushManager.getInstance().getMyContext().getPackageName();
                sendIntent.setComponent(new ComponentName(myPackage, myPackage + ".glpush.GLAcceptReceiver"));
                GLPushManager.getInstance().getMyContext().sendBroadcast(sendIntent);
            } else {
                GLPushManager.getInstance().getMyContext().sendBroadcast(sendIntent);
            }
        }
    }
}
