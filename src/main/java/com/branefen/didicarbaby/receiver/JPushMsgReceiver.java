/*
 * Handles JPush notification-arrival broadcasts by copying the title and alert text into a
 * PushMessageItem and parsing the JSON extras into a PushMessageJson. Only OBD alarms are kept:
 * they get the push payload, message id and notification id, and are then saved through
 * MineMsgManager. Every other recognised push kind is ignored on arrival, and taps on
 * notifications are routed by MessageClickedReceiver instead.
 */
package com.branefen.didicarbaby.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.libaccount.http.entity.msg.PushMessageItem;
import com.branefen.libaccount.http.entity.msg.PushMessageJson;
import com.branefen.didicarbaby.ui.mine.MineMsgManager;
import com.branefen.didicarbaby.ui.activity.push.LookDistanceCarActivity;
import com.google.gson.Gson;

/**
*
* 描述：消息到达处理 监听器
*
 */
public class JPushMsgReceiver extends BroadcastReceiver {
	
	public static Intent intents = new Intent();
	
	/**
	 * 记录log标识
	 */
	private String tag = JPushMsgReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		
		// Only arrival broadcasts are processed, so any other action leaves this receiver without
		// effect.
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			
			// 推送消息标题，内容，标签放到消息类型
			PushMessageItem messageItem = new PushMessageItem();
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			Logger.i(tag, "title1 " + title);
			messageItem.setTitle(title);
			
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			Logger.i(tag, "content " + content);
			messageItem.setContent(content);
			
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Logger.i(tag, "message " + message);
			
			// Missing extras or the literal empty JSON object "{}" carry no payload, so the item
			// built so far is dropped and nothing is stored.
			if (!Tools.isEmpty(message) && !"{}".equals(message)) {
				
				PushMessageJson push = new Gson().fromJson(message, PushMessageJson.class);
				// A null parse result ends processing without storing the item.
				if(null == push) {
					return;
				}
                // Because && binds tighter than ||, this matches a pushType of "obd" in any letter
                // case, or a type of "7" whatever the pushType is; for example, type "7" with a
                // null pushType still stores the item.
                if (!Tools.isEmpty(push.getPushType())
                        && "obd".equals(push
                        .getPushType().toLowerCase())
                        || "7".equals(push.getType())) {// obd警报
                    
                    messageItem.setMessagePkg(push);
					
					// 消息Id
					String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
					Logger.i(tag, "msgId " + msgId);
					messageItem.setMessageId(msgId);
					// Bundle.getLong returns 0 when the notification id extra is absent.
					messageItem.setNotifiyId(bundle.getLong(JPushInterface.EXTRA_NOTIFICATION_ID));
					
					// The item is saved only in this branch; in all other cases the title and
					// content set above are discarded.
					MineMsgManager.getInstance(context).addNewMessage(messageItem);
				} else if (!Tools.isEmpty(push.getPushType())
                        && "edog".equals(push
                        .getPushType().toLowerCase())
                        || "8".equals(push.getType())
                        || "1".equals(push.getType())
                        || "2".equals(push.getType())
                        || "3".equals(push.getType())
                        || "4".equals(push.getType())
                        || "5".equals(push.getType())
                        || "6".equals(push.getType())) {
					// edog警报等，到达时不做处理
				} else if("9".equals(push.getType())) {
					// 到达时不做处理
				}
			}
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an Activity and
	 * cannot start one into an existing task.
	 */
	private void getNewsPhoto(Context context) {
		Intent eDogIntent = new Intent(context, LookDistanceCarActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(eDogIntent);
	}

}
