/*
 * Sends a named click event to the Umeng analytics agent, unless event reporting is switched off,
 * the Context is null or the event id is empty.
 */
package com.branefen.didicarbaby.event;

import android.content.Context;

import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Tools;
import com.umeng.analytics.MobclickAgent;

public class EventManager {

	public static void uploadClickedEvent(final Context context, final String eventId) {
		if (!Common.EVENT_ENABLE) {
			return;
		}
		if (context == null || Tools.isEmpty(eventId)) {
			return;
		}
		MobclickAgent.onEvent(context, eventId);
	}
}
