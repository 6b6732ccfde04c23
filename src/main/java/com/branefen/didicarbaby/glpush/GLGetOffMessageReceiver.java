/*
 * Logs the title and content of offline-message push broadcasts and takes no further action;
 * broadcasts with any other action are ignored.
 */
package com.branefen.didicarbaby.glpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branefen.pushsdk.manager.GLLoginManager;

import com.branefen.didicarbaby.common.Logger;

public class GLGetOffMessageReceiver extends BroadcastReceiver {

    public static final String TAG = GLGetOffMessageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only GLLoginManager's offline-message action is handled; a missing title or content
        // extra is null and shows up as "null" in the log.
        if (GLLoginManager.ACCEPT_RECEIVER_OFF_MESSAGE_NOTIFICATION.equals(intent.getAction())){
            String title = intent.getStringExtra(GLLoginManager.ACCEPT_RECEIVER_TITLE);
            String content = intent.getStringExtra(GLLoginManager.ACCEPT_RECEIVER_CONTENT);
            intent.getStringExtra(GLLoginManager.ACCEPT_RECEIVER_VALUE);
            Logger.info(TAG, "离线数据推送标题title = " + title + ", 推送内容content = " + content);
        }
    }
}
