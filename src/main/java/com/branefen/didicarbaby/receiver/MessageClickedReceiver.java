/*
 * Routes a tapped JPush notification to a screen. It first reports the open to JPush, then parses
 * the JSON extras into a PushMessageJson and picks the target activity from the pushType ("obd",
 * "edog") or the numeric-string type code, adding extras or building a URL where the screen needs
 * one. Every launch sets FLAG_ACTIVITY_NEW_TASK because the receiver's context is not an Activity.
 * Unknown types fall back to the app's launch activity, while types "4" and "11", an empty "14"
 * value, empty extras or a null parse open nothing.
 */
package com.branefen.didicarbaby.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.libaccount.http.entity.msg.PushMessageJson;
import com.branefen.didicarbaby.ui.carintelligent.CarErrorMessageBoxActivity;
import com.branefen.didicarbaby.ui.carintelligent.CarcorderActivity;
import com.branefen.didicarbaby.ui.carintelligent.FindCarActivity;
import com.branefen.didicarbaby.ui.carservice.CarServiceWebActivity;
import com.branefen.didicarbaby.ui.carservice.TrafficPeccancyActivity;
import com.branefen.didicarbaby.ui.find.HomePageWedActivity;
import com.branefen.didicarbaby.ui.loadcondition.LoadConditionPathDetailActivity;
import com.branefen.didicarbaby.ui.mine.MineVersionMsg;
import com.branefen.didicarbaby.ui.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.didicarbaby.ui.activity.service.ServiceMapActivity;
import com.branefen.didicarbaby.ui.shine.ShineThemeActivity;
import com.branefen.didicarbaby.ui.activity.shop.ShopActivity;
import com.branefen.didicarbaby.ui.activity.push.LookDistanceCarActivity;
import com.google.gson.Gson;

/**
 *
 * 描述：点击消息后跳转的广播接收者
 *
 */
public class MessageClickedReceiver extends BroadcastReceiver {

	/**
	 * Shared by all instances and overwritten by most branches before launching, so it holds only
	 * the Intent of the most recent routed click; type "9" builds a local Intent and leaves it
	 * unchanged.
	 */
	public static Intent intents = new Intent();

	public static String messageOfLookCar = "success";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only notification-opened broadcasts are handled, and each one is reported to JPush with
		// its message id before any routing.
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			
			// No payload, or "{}", means no screen opens at all, not even the fallback launch
			// activity.
			if (!Tools.isEmpty(message) && !"{}".equals(message)) {
				PushMessageJson push = new Gson().fromJson(message, PushMessageJson.class);
				 if(null == push) {
				 	return;
				 }
				 // The parentheses here require a non-empty pushType even for type "7"; for
				 // example, type "7" with no pushType skips this and every later branch (none
				 // checks "7"), so the app's launch activity opens.
				 if(!Tools.isEmpty(push.getPushType()) && ("obd".equals(push.getPushType().toLowerCase()) || "7".equals(push.getType()))) {
					//obd警报
					intents = new Intent(context,CarErrorMessageBoxActivity.class);
					// The whole notification Bundle is forwarded so the target screen receives the
					// same JPush extras.
					intents.putExtras(bundle);
					
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					// The int extra "type" is 0 when the push value is empty and 1 otherwise.
					if(Tools.isEmpty(push.getValue())) {
						intents.putExtra("type", 0);
					} else {
						intents.putExtra("type", 1);
					}
					
					context.startActivity(intents);
				} else if (!Tools.isEmpty(push.getPushType()) && ("edog".equals(push.getPushType().toLowerCase())
						|| "8".equals(push.getType()))) {
					//edog警报
					intents = new Intent(context,LookDistanceCarActivity.class);
					// Matches pushType "edog" in any case, or type "8" only while pushType is
					// non-empty; no extras are passed to the screen.
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				} else if(!Tools.isEmpty(push.getType()) && "1".equals(push.getType())) {
					 // Types "1", "2" and "6" each open their screen with no extras.
					 intents = new Intent(context,MineVersionMsg.class);
					 intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 context.startActivity(intents);
				} else if(!Tools.isEmpty(push.getType()) && "2".equals(push.getType())) {
					 intents = new Intent(context,ShopActivity.class);
					 intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 context.startActivity(intents);
				} else if(!Tools.isEmpty(push.getType()) && "3".equals(push.getType())) {
					intents =  new Intent(context,ShineThemeActivity.class);
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// A non-empty push value is passed on as the String extra "id".
					if(!Tools.isEmpty(push.getValue())) {
						intents.putExtra("id", push.getValue());
					} else {
						intent.putExtra("id", 1);
					}
					
					context.startActivity(intents);
				} else if(!Tools.isEmpty(push.getType()) && "4".equals(push.getType())) {
					// 不做跳转
				} else if(!Tools.isEmpty(push.getType()) && "5".equals(push.getType())){
					intents =  new Intent(context,TrafficPeccancyActivity.class);
					intents.putExtra("info", "1");//车辆违章的标识
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				} else if(!Tools.isEmpty(push.getType()) && "6".equals(push.getType())) {
					intents = new Intent(context,ServiceMapActivity.class);
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				} else if(!Tools.isEmpty(push.getType()) && "9".equals(push.getType())) {
					String value = push.getValue();

					// When value is empty the buffer stays empty, and the web screen is still
					// opened, with an empty url.
					StringBuffer mUrl = new StringBuffer();
					if (!Tools.isEmpty(value)) {
						mUrl.append(value);

						// The separator depends on whether a query already exists: "a/b" becomes
						// "a/b?source=android&phone=…&version=…", while "a/b?x=1" becomes
						// "a/b?x=1&source=android&phone=…&version=…".
						if(value.indexOf("?")<0){
							mUrl.append("?");
							mUrl.append("source=android");
						}else{
							mUrl.append("&source=android");
						}

						mUrl.append("&phone="+Config.getPhone());
						mUrl.append("&version="+ Config.getVersonCode(context));
					}
					
					// A local Intent is used here, so the static intents field keeps whatever it
					// held before.
					Intent it ;
					it = new Intent(context, HomePageWedActivity.class);
					it.putExtra("functionCode",0);
					it.putExtra("loadFlag", false);
					it.putExtra("url",mUrl.toString());
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					context.startActivity(it);
				} else if(!Tools.isEmpty(push.getType()) && "10".equals(push.getType())) { 
					intents = new Intent(context,PersonInfoDetailActivity.class);
					// The account id comes from Config, so the current user's own detail screen
					// opens, with the int extra "from" set to 0.
					intents.putExtra("accountId", Config.getAccountId());
					intents.putExtra("from", 0);
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				} else if(!Tools.isEmpty(push.getType()) && "11".equals(push.getType())) {
					// 不做跳转
				} else if(!Tools.isEmpty(push.getType()) && "12".equals(push.getType())) {//驾驶报告
					// The URL is built as base + path + "?session=<session
					// id>&appRoute=app&sn=<OBD device sn>&tel=<mobile>", with the session id read
					// from the stored user data.
					String token = UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId();
					String mUrl = Common.WCARTLAUNCH + "/obd-v3.3/obd/index.html";
					StringBuffer mNtxtBuffer = new StringBuffer();
					mNtxtBuffer.append(mUrl);
					mNtxtBuffer.append("?session=");
					mNtxtBuffer.append(token);
					mNtxtBuffer.append("&appRoute=app");
					mNtxtBuffer.append("&sn=");
					mNtxtBuffer.append(Config.getOBDDeviceSN());
					mNtxtBuffer.append("&tel=");
					mNtxtBuffer.append(UserManager.getInstance().getMobile());
					// Only the base URL is logged, not the buffer that holds the query, so the
					// session id does not appear in this log line.
					Logger.i("ylg", "url = " + mUrl);

					intents = new Intent();
					intents.putExtra("url", mNtxtBuffer.toString());
					intents.putExtra("title", "驾驶报告");
					intents.putExtra("load", false);
					intents.setClass(context,CarServiceWebActivity.class);
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				} else if(!Tools.isEmpty(push.getType()) && "13".equals(push.getType())) {//驾驶报告（月报）
					// Identical to type "12" except that the page is month.html; the title extra
					// stays the same.
					String token = UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId();
					String mUrl = Common.WCARTLAUNCH + "/obd-v3.3/obd/month.html";
					StringBuffer mNtxtBuffer = new StringBuffer();
					mNtxtBuffer.append(mUrl);
					mNtxtBuffer.append("?session=");
					mNtxtBuffer.append(token);
					mNtxtBuffer.append("&appRoute=app");
					mNtxtBuffer.append("&sn=");
					mNtxtBuffer.append(Config.getOBDDeviceSN());
					mNtxtBuffer.append("&tel=");
					mNtxtBuffer.append(UserManager.getInstance().getMobile());
					Logger.i("ylg", "url = " + mUrl);

					intents = new Intent();
					intents.putExtra("url", mNtxtBuffer.toString());
					intents.putExtra("title", "驾驶报告");
					intents.putExtra("load", false);
					intents.setClass(context,CarServiceWebActivity.class);
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				} else if(!Tools.isEmpty(push.getType()) && "14".equals(push.getType())) {//推送路况消息
					// Without a value there is no route id, so nothing is launched.
					if(Tools.isEmpty(push.getValue())) {
						return;
					}
					
					intents = new Intent(context,LoadConditionPathDetailActivity.class);
					// The value must be a decimal integer string such as "42"; any other text
					// makes Integer.parseInt throw NumberFormatException, which is not caught
					// here.
					intents.putExtra("id", Integer.parseInt(push.getValue()));
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				} else if(!Tools.isEmpty(push.getType()) && "99".equals(push.getType())) {
					// Types "99" and "1001" both open CarcorderActivity with no extras.
					intents = new Intent(context,CarcorderActivity.class);
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				} else if(!Tools.isEmpty(push.getType()) && "1001".equals(push.getType())) {
					intents = new Intent(context,CarcorderActivity.class);
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				} else if(!Tools.isEmpty(push.getType()) && "16".equals(push.getType())) {
					// Types "16" and "17" build identical Intents: "type" set to 1 plus the raw
					// push value under "value".
					intents = new Intent(context, FindCarActivity.class);
					intents.putExtra("type", 1);
					intents.putExtra("value", push.getValue());
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				} else if (!Tools.isEmpty(push.getType()) && "17".equals(push.getType())) {
					intents = new Intent(context, FindCarActivity.class);
					intents.putExtra("type", 1);
					intents.putExtra("value", push.getValue());
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intents);
				} else {
					
					// Any push whose type matches none of the branches above, including "7"
					// without a pushType, brings up the app's own launch activity.
					context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
				}
			
			} 
		}
	}
}
