/*
 * Routes each broadcast this receiver gets to push-service work, picking the branch by comparing
 * the action against entries of a string table built once in the static initializer. After a gate
 * check, branches handle a report-and-refresh request, a package added or removed, a service
 * restart, opening a downloaded file message, parsing and saving a notification message, showing a
 * styled toast or forwarding the intent as a permission-guarded broadcast, and connectivity
 * changes. The connectivity branch updates the shared NetworkState.connected flag and StatCounter
 * counters, then on reconnect resumes downloads, schedules a service restart and shows
 * pendingMessage. Most results are reported back through ServiceInterface status codes.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.PushGate;
import cn.jpush.android.api.PushApi;
import cn.jpush.android.data.FileMessage;
import cn.jpush.android.data.MessageManager;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.data.PushNotice;
import cn.jpush.android.util.AppUtil;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.ReportUtil;
import cn.jpush.android.util.StatCounter;
import cn.jpush.android.util.StringUtils;
import cn.jpush.android.util.SystemUtil;

import java.io.File;

public class PushReceiver extends BroadcastReceiver {
	/**
	 * Shared static slot read when connectivity returns, then passed to PushApi.showPending;
	 * nothing in this class clears it.
	 */
	public static PushMessage pendingMessage;
	private static final String[] strings;

	public PushReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent paramIntent) {
		String action = paramIntent.getAction();
		(new StringBuilder(strings[46])).append(action).toString();
		Logger.debug();
		// Returns before any branch runs when the gate rejects the application context.
		if (!PushGate.isAllowed(context.getApplicationContext()))
			return;
		if (action == null)
			return;
		else if (action.equals(strings[8])) {
			ReportUtil.report(context);
			SystemUtil.refresh(context);
			// The delayed restart happens only when the push service is already running; otherwise
			// it is only logged.
			if (PushService.isRunning())
				ServiceInterface.restartPushServiceDelayed(context, 500);
			else
				Logger.info();
		}
		else {
			boolean equals = action.equals(strings[14]);
			int l = 0;
			if (equals) {
				// The resource name is the intent data string with a table prefix stripped; the
				// same value is used for the stored lookup, the dispatch and the launch.
				String resource = paramIntent.getDataString().replace(strings[4], "");
				
				String msgId = MessageStore.find(
						context,resource);
				
				
				ServiceInterface
						.dispatch(
								context,
								IntentFactory.createAdded(resource));			
				// Any exception from parsing the stored value, launching or the install callback
				// is logged and swallowed, so the receiver still returns normally.
				try {
					if (TextUtils.isEmpty(msgId))
						;
					else {
						// The parts are used by position: the first is the id reported with 1002,
						// the second is the launch argument, and the third goes to
						// handleInstalled, falling back to the id when empty.
						String args[] = msgId.split("");
						if (args.length > 0) {
							msgId = args[0];
							ServiceInterface.reportStatus(msgId,
									1002, context);
							String s3 = "";
							if (args.length >= 2)
								s3 = args[1];
							String s4 = "";
							if (args.length >= 3)
								s4 = args[2];
							Logger.error();
							// A launch is tried unless the second part matches a table entry;
							// status 1100 is reported only when a launch was tried and failed.
							if (!s3.equals(strings[31])
									&& !AppUtil.launch(context,
											resource, s3)) {
								Logger.debug();
								ServiceInterface.reportStatus(msgId, 1100, context);
							}
							if(StringUtils.isEmpty(s4))
								s4 = msgId;
							
							PushApi.handleInstalled(context,
									s4);
						}
					}
				} catch (Exception e1) {
					e1.getMessage();
					Logger.error();
				}

			} else if (action.equals(strings[20]))
				ServiceInterface.dispatch(context, IntentFactory
						.createRemoved(paramIntent.getDataString().replace(strings[4], "")));
			else if (action.equals(strings[36])) {
				// Both conditions must hold, so a disabled or stopped service is not restarted
				// here.
				if (PushService.pushEnabled && PushService.isRunning())
					ServiceInterface.restartPushService(context);
			} else if (action.equals(strings[35])) {
				PushMessage pushmessage = (PushMessage) paramIntent
						.getSerializableExtra(strings[30]);
				if (pushmessage != null) {
					// Only file messages continue; the cast below depends on isFile being true.
					if (!pushmessage.isFile())
						return;
					ServiceInterface
							.reportStatus(pushmessage.messageId,
									1015,
									context);
					FileMessage fm = (FileMessage) pushmessage;
					Intent intent1 = new Intent();
					// The flag value is FLAG_ACTIVITY_NEW_TASK, required because a receiver
					// context is not an activity.
					intent1.addFlags(0x10000000);
					intent1.setAction(strings[38]);
					Uri uri = Uri.fromFile(new File(fm.filePath));
					intent1
							.setDataAndType(uri, strings[3]);
					context.startActivity(intent1);

				}

			} else if (action
					.startsWith(strings[28])) {
				// The stopped and notification-enabled checks apply only to type 0, the default
				// when the extra is absent; other types skip them.
				int un_Msg_Type = paramIntent.getIntExtra(strings[12], 0);
				(new StringBuilder()).append(strings[34]).append(
						un_Msg_Type).toString();
				Logger.debug();
				if (un_Msg_Type == 0) {
					if (ServiceInterface.isStopped(context)) {
						Logger.info();
						return;
					}
					if (!AppUtil.isNotificationEnabled(context)) {
						Logger.info();
						return;
					}
				}
				String text = paramIntent.getStringExtra(strings[15]);
				if (StringUtils.isEmpty(text))
					return;
				String un_title = paramIntent.getStringExtra(strings[7]);
				PushNotice pushNotice = MessageManager
						.parse(context,
								text,
								paramIntent.getStringExtra(strings[13]),
								un_title,
								paramIntent.getStringExtra(strings[5]));
				if (pushNotice == null) {
					Logger.warn();
					return;
				} else {
					// Only pending notices are flagged saved and persisted; every non-null notice
					// then aborts the ordered broadcast so lower-priority receivers do not get it.
					if (pushNotice.pending) {
						pushNotice.saved = true;
						MessageManager.save(context, pushNotice);
					}
					abortBroadcast();
					return;
				}
			} else if (action.startsWith(strings[17])) {
				if (paramIntent.getBooleanExtra(strings[29],
						false)) {

					String s7 = paramIntent.getStringExtra(strings[40]);
					int i = paramIntent.getIntExtra(strings[41], -1);
					// A type of -1 means the extra was absent: a plain long toast of s7, with its
					// text replaced by s2 when s2 is non-empty.
					if (i == -1) {
						String s2 = paramIntent
								.getStringExtra(strings[27]);
						Toast toast1 = Toast.makeText(context, s7, 1);
						View view1 = toast1.getView();
						// The instanceof checks also fail when getView returns null, in which case
						// the toast is shown unstyled.
						if (view1 instanceof LinearLayout) {
							View view2 = ((LinearLayout) view1).getChildAt(0);
							if (view2 instanceof TextView) {
								TextView textview1 = (TextView) view2;
								if (!StringUtils.isEmpty(s2))
									textview1
											.setText(s2);
								textview1.setTextSize(13F);
							}
						}
						toast1.show();
					} else if (!StringUtils.isEmpty(s7)) {
						String s9 = strings[39];
						String s10 = strings[16];
						String s11 = strings[42];
						String s12 = strings[0];
						// Types 1 and 2 swap in other segments; any other value keeps the defaults
						// set above.
						switch (i) {
						case 1:
							s10 = strings[22];
							s11 = strings[42];
							s12 = strings[25];
							break;
						case 2:
							s10 = strings[2];
							s11 = strings[42];
							s12 = strings[44];
							break;
						}
						String s13 = (new StringBuilder())
								.append(s9)
								.append(s7)
								.append(s10)
								.append(s11)
								.append(s12)
								.append(strings[10]).toString();
						SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(
								s13);
						// Three spans are colored: s7 from s9.length() to its end; s10 without its
						// first two characters, since l1 skips 2 and i1 subtracts 2; and all of
						// s12. With lengths 3, 4, 5, 2 for s9, s7, s10, s11, the spans cover 3–7,
						// 9–12 and 14 up to 14 plus the length of s12.
						int i3 = s9.length();
						int j = s7.length() + i3;
						spannablestringbuilder
								.setSpan(
										new ForegroundColorSpan(-13527041),
										i3,
										j,
										33);
						int l1 = j + 2;
						int i1 = -2 + (l1 + s10.length());
						spannablestringbuilder
								.setSpan(
										new ForegroundColorSpan(-13527041),
										l1,
										i1,
										33);
						int l2 = i1 + s11.length();
						int j2 = l2 + s12.length();
						spannablestringbuilder
								.setSpan(
										new ForegroundColorSpan(-13527041),
										l2,
										j2,
										33);
						Toast toast = Toast.makeText(context, s7, 1);
						View view = toast.getView();
						if (view instanceof LinearLayout) {
							View view3 = ((LinearLayout) view).getChildAt(0);
							if (view3 instanceof TextView) {
								TextView textview2 = (TextView) view3;
								if (spannablestringbuilder != null)
									textview2
											.setText(spannablestringbuilder);
								textview2.setTextSize(13F);
							}
						}
						toast.show();
					}
				} else {

					String s1 = paramIntent
							.getStringExtra(strings[21]);
					if (!StringUtils.isEmpty(s1)) {
						String msgId = paramIntent
								.getStringExtra(strings[19]);
						(new StringBuilder()).append(strings[18]).append(msgId)
								.toString();
						Logger.debug();
						// Since l is still 0, the ternary gives 1 only when msgId is non-null and
						// equals the literal, so status 1000 for s1 is skipped just in that case.
						if (1 != (msgId != null && "".equals(msgId) ? 1 : l))
							ServiceInterface.reportStatus(s1,
									1000, context);
					}
					// Without a registered receiver for the forwarded action, the miss is logged
					// and reported, and nothing is sent.
					if (!AppUtil.hasReceiver(context,
							strings[32], true)) {
						Logger.debugTagged(strings[33], strings[24]);
						AppUtil.reportMissingReceiver(context);
						return;
					}
					Intent intent = new Intent(
							strings[32]);
					intent.putExtras(paramIntent.getExtras());
					String msgId = paramIntent
							.getStringExtra(strings[1]);
					if (StringUtils.isEmpty(msgId))
						msgId = context.getPackageName();
					// The category falls back to the package name, and the receiver permission is
					// that same value plus a table suffix, so only holders of that permission get
					// the copy.
					intent.addCategory(msgId);
					(new StringBuilder()).append(strings[43]).append(msgId).toString();
					Logger.info();
					context.sendBroadcast(intent,
							(new StringBuilder()).append(msgId).append(strings[6]).toString());
					return;
				}
			} else if (action.equalsIgnoreCase(strings[37])) {
				NetworkInfo networkinfo = (NetworkInfo) paramIntent
						.getParcelableExtra(strings[26]);
				if (networkinfo == null)
					return;
				(new StringBuilder()).append(strings[11]).append(
						networkinfo.toString()).toString();
				Logger.verbose();
				// A true boolean extra is handled as a disconnect before the network state is
				// examined.
				if (paramIntent.getBooleanExtra(strings[45], false)) {
					StatCounter.disconnectCount++;
					Logger.verbose();
					NetworkState.connected = false;
					ServiceInterface.onDisconnected(context);
					return;
				}
				if (android.net.NetworkInfo.State.CONNECTED == networkinfo
						.getState()) {
					ServiceInterface
							.onConnected(context);
					Logger.verbose();
					NetworkState.connected = true;
					if (DownloadService.hasPending())
						DownloadService.resume(context);
					// A pending reconnect is counted and the service restart is delayed 3000 ms
					// after connectivity returns.
					if (PushService.reconnectPending) {
						StatCounter.reconnectCount++;
						ServiceInterface.restartPushServiceDelayed(
								context, 3000);
					}
					if (pendingMessage != null) {
						PushApi.showPending(context,
								pendingMessage);
						
					}
				} else {
					// States other than CONNECTED and DISCONNECTED are only logged, with no change
					// to NetworkState.
					if (android.net.NetworkInfo.State.DISCONNECTED == networkinfo
							.getState()) {
						Logger.verbose();
						NetworkState.connected = false;
						StatCounter.disconnectCount++;
						ServiceInterface.onDisconnected(context);
						return;
					}
					(new StringBuilder()).append(strings[11 + 12]).append(
							networkinfo.getState()).append(strings[9]).toString();
					Logger.verbose();
				}
			}
		}
	}

	// Decodes the string table with a five-value XOR key taken by character position.
	static {
		// All 47 slots are filled when the class loads, before onReceive can index the table.
		String as[] = new String[47];
		for (int j = 0; j < as.length; j++) {
			char ac[] = "".toCharArray();
			for (int j1 = 0; j1 < ac.length; j1++) {
				int k1 = ac[j1] ^ (j1 % 5 != 0 ? j1 % 5 == 1 ? 'k' : j1 % 5 != 2 ? j1 % 5 != 3 ? 'h' : 'b' : '\004' : '\027');
				ac[j1] = (char) k1;
			}
			as[j] = (new String(ac)).intern();
		}
		strings = as;
	}

}
