/*
 * Process-wide store of push messages. oldMessage holds every kept message newest first; it is
 * loaded through Config on a background thread at construction and saved back through Config after
 * changes. newMessage holds the messages not yet viewed. addNewMessage puts an item at the front
 * of both, saves and notifies listeners. Reading the full list clears the unseen set and removes
 * its local notifications. getAllMessageGroup also sorts kept messages into day groups and prunes
 * those older than seven days.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.libaccount.http.entity.msg.PushMessageEntity;
import com.branefen.libaccount.http.entity.msg.PushMessageItem;
import com.branefen.didicarbaby.iface.PushMessageListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MineMsgManager {

	/**
	 * Created by the first getInstance call, and it keeps the context given then.
	 */
	private static MineMsgManager instance;
	private List<PushMessageItem> newMessage = new ArrayList<PushMessageItem>();
	private List<PushMessageItem> oldMessage = new ArrayList<PushMessageItem>();

	private List<PushMessageListener> listenerList = new ArrayList<PushMessageListener>();
	private Context mContext;

	public MineMsgManager(Context context) {
		mContext = context;
		// The load runs asynchronously. Anything added before it ends stays in front, because
		// addAll appends the loaded items after it.
		new Thread() {
			@Override
			public void run() {
				List<PushMessageItem> itemList = Config
						.getMessageList(mContext);
				if (itemList != null)
					oldMessage.addAll(itemList);
				else
					oldMessage.clear();
			}

		}.start();
	}

	public void registPushMessageListener(PushMessageListener listener) {
		// Null and already-registered listeners are ignored, so each listener is notified at most
		// once per message.
		if (listener != null && !listenerList.contains(listener)) {
			listenerList.add(listener);
		}
	}

	public void unRegistPushMessageListener(PushMessageListener listener) {
		if (listener != null && listenerList.contains(listener)) {
			listenerList.remove(listener);
		}
	}

	public static MineMsgManager getInstance(Context context) {
		if (instance == null)
			instance = new MineMsgManager(context);
		return instance;
	}

	public void addNewMessage(PushMessageItem item) {
		if (item != null) {
			// Inserting at index 0 keeps both lists newest first.
			newMessage.add(0, item);
			oldMessage.add(0, item);
			saveMessageList();

			for (PushMessageListener listener : listenerList) {
				listener.receiveNewMessage();
			}
		}
	}

	public void saveMessageList() {
		// The copy is written on the background thread, so changes to oldMessage after this call
		// do not reach the saved list.
		final List<PushMessageItem> snapshot = new ArrayList<PushMessageItem>(oldMessage);
		new Thread() {
			@Override
			public void run() {
				Config.saveMessageList(mContext, snapshot);
			}

		}.start();
	}

	/**
	 * Runs on the caller's thread and stores null through Config. newMessage is left as it was.
	 */
	public void removeMessageList() {
		oldMessage.clear();
		Config.saveMessageList(mContext, null);
	}

	public int getNewMessageCount() {
		return newMessage.size();
	}

	// 获取所有的推送消息
	public List<PushMessageItem> getAllMessageList() {
		// Each unseen item's JPush local notification is removed by its notifiyId before the
		// unseen set is emptied. The live oldMessage list is returned, not a copy.
		if (newMessage.size() > 0) {
			for (PushMessageItem item : newMessage) {
				JPushInterface.removeLocalNotification(mContext,
						item.getNotifiyId());
			}
			newMessage.clear();
		}

		return oldMessage;
	}

	// 清理新消息
	public void clearNewMessage() {
		// This also drops every registered listener, so no screen is told of later messages until
		// it registers again.
		newMessage.clear();
		oldMessage.clear();
		listenerList.clear();
	}

	// 对消息集合进行分组
	public List<PushMessageEntity> getAllMessageGroup() {
		List<PushMessageEntity> itemList = new ArrayList<PushMessageEntity>();
		// Called for its side effect: clearing unseen messages and their notifications.
		getAllMessageList();
		List<PushMessageItem> tmpList = new ArrayList<PushMessageItem>();
		PushMessageEntity messItem = null;
		// Today's day value, in the same units as each item's day value, used to label groups.
		long currentDate = Tools.getDayMilByTime(System.currentTimeMillis());
		for (PushMessageItem item : oldMessage) {
			// The loop stops at the first item without a package. It and every later item are
			// neither grouped nor pruned.
			if (item.getMessagePkg() == null)
				break;
			
			long itemTime = Tools.getTimeByDateString(item
					.getMessagePkg().getGpsTime());
			// 判断是否过期,超过7天就删除
			if (System.currentTimeMillis() - itemTime > 7 * DAY) {
				tmpList.add(item);
			} else {
				long date = Tools.getDayMilByTime(itemTime);
				// A new group starts with the first item, or when the day differs while the
				// current group's date is less than three days before today. Once the current
				// group is three or more days old, items from any later day join it. For example,
				// an item five days old goes into a group dated four days ago.
				if (messItem == null || (messItem.getDate() != date && currentDate - messItem.getDate() < 3 * DAY)) {
					messItem = new PushMessageEntity();
					messItem.setDate(date);
					messItem.setChildList(new ArrayList<PushMessageItem>());
					// Under one DAY before today is labeled today, under two DAYs yesterday, and
					// anything older "两天前".
					if (currentDate - date < DAY) {
						messItem.setDateDes("今天");
					} else if (currentDate - date < 2 * DAY) {
						messItem.setDateDes("昨天");
					} else {
						messItem.setDateDes("两天前");
					}
					itemList.add(messItem);
				}

				Logger.i("getAllMessageGroup",
						messItem.getDate() + "   " + date);
				// Items in the today and yesterday groups show only the text after the first space
				// of their GPS time; older groups show the whole string.
				if (!"今天".equals(messItem.getDateDes())
						&& !"昨天".equals(messItem.getDateDes())) {
					item.setTimeDes(item.getMessagePkg().getGpsTime());
				} else {
					item.setTimeDes(item.getMessagePkg().getGpsTime()
							.split(" ")[1]);
				}
				messItem.getChildList().add(item);
			}
		}
		oldMessage.removeAll(tmpList);
		tmpList.clear();

		// The pruned list is saved on a background thread.
		saveMessageList();

		return itemList;
	}

	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms.
	 */
	public static final long DAY = 24 * 60 * 60 * 1000;

	class ComparatorUser implements Comparator<Object> {
		@Override
		public int compare(Object arg0, Object arg1) {
			PushMessageItem user0 = (PushMessageItem) arg0;
			PushMessageItem user1 = (PushMessageItem) arg1;
			long sortId0 = Tools.getTimeByDateString(user0.getMessagePkg()
					.getGpsTime());
			long sortId1 = Tools.getTimeByDateString(user1.getMessagePkg()
					.getGpsTime());
			return sortId0 > sortId1 ? -1 : 1;
		}

	}
}
