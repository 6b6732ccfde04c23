/*
 * Static helpers for the newer screens: an all-caps input display, current-time text, number text,
 * sale state, fixed service entries, drive grade settings, and building chart series for weekly
 * and monthly costs. The cost parsers fill fixed-size lists with zeros first, then write each
 * server item into its slot.
 */
package com.branefen.didicarbaby.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.ReplacementTransformationMethod;

import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.ConfigMsgEntity;
import com.branefen.didicarbaby.entity.Configuration;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.brilerix.cost.MonthCostItemEntity;
import com.branefen.libaccount.http.entity.brilerix.cost.WeekCostListItem;
import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 工具类
 */
@SuppressLint("SimpleDateFormat")
public class Utils {

	/**
	 * 输入的小写字母显示为大写
	 */
	public static class AllCapTransformationMethod extends ReplacementTransformationMethod {

		/**
		 * The arrays are matched by position: the letter at index i of LOWER is shown as the
		 * letter at index i of UPPER. Only the display changes; the text stays as typed.
		 */
		private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
		private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

		@Override
		protected char[] getOriginal() {
			return LOWER;
		}

		@Override
		protected char[] getReplacement() {
			return UPPER;
		}
	}

	public static boolean isNetworkConnected(Context context) {
		return Tools.checkNetworkEnable(context);
	}

	/**
	 * 当前时间 "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getTimestamp() {
		// Formatted in the device's local time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 当前日期 "yyyy-MM-dd"
	 */
	public static String getTimestampN() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 毫秒数转日期 "yyyy-MM-dd"
	 */
	public static String getParseTimes(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/**
	 * 两位小数, e.g. "3.14159" gives "3.14"; text that is no number is returned as it is.
	 */
	@SuppressLint("DefaultLocale")
	public static String formatString(String value) {
		if (value == null) {
			return null;
		}
		try {
			// String.format uses the default locale, so the decimal separator can differ; "5"
			// gives "5.00".
			return String.format("%.2f", Double.parseDouble(value));
		} catch (NumberFormatException e) {
			return value;
		}
	}

	/**
	 * 抢购状态: 1 in progress, 2 not started, 3 over, judged by the server time of the item (the
	 * phone's time when the item has none).
	 */
	public static int getParseTime(ShopGoodsItemEntity item) {
		// A server time of 0 or less falls back to the phone's clock.
		long now = item.getServerTime() > 0 ? item.getServerTime() : System.currentTimeMillis();
		if (now < item.getOpenSellTime()) {
			return 2;
		} else if (now <= item.getCloseSellTime()) {
			return 1;
		}
		return 3;
	}

	/**
	 * 云防盗服务项
	 */
	public static ServiceItemEntity getCarLauncher() {
		ServiceItemEntity serviceItemEntity = new ServiceItemEntity();
		serviceItemEntity.setAppId("0");
		// The text "null" counts as empty for Tools.isEmpty.
		serviceItemEntity.setAppLogoUrl("null");
		serviceItemEntity.setAppLink(HttpConst.STARTLAUNCH);
		serviceItemEntity.setAppType("myCarLauncher");
		serviceItemEntity.setAppDesc("车辆启动提醒");
		serviceItemEntity.setAppName("云防盗");
		return serviceItemEntity;
	}

	/**
	 * 固定的服务项, shown before the server's list.
	 */
	public static List<ServiceItemEntity> getServiceItemEntity() {
		List<ServiceItemEntity> list = new ArrayList<ServiceItemEntity>();
		list.add(getCarLauncher());
		return list;
	}

	/**
	 * 驾驶评级说明: the drive grade entries of the stored configuration as code/value pairs; empty
	 * before the configuration has been loaded.
	 */
	public static List<Configuration> getDriveConfiguration(Context context) {
		ConfigMsgEntity config = Config.getConfigFile(context);
		if (config == null || config.getDriveGradeList() == null) {
			return new ArrayList<Configuration>();
		}
		Gson gson = new Gson();
		// The round trip through JSON turns whatever element type the stored list holds into
		// Configuration objects.
		return gson.fromJson(gson.toJson(config.getDriveGradeList()), new TypeToken<List<Configuration>>() {
		}.getType());
	}

	/**
	 * 一周七天的花费, one value per day of datelist, 0 where nothing was spent.
	 */
	public static ArrayList<Float> parseCostWeek(List<WeekCostListItem> list, ArrayList<String> datelist) {
		ArrayList<Float> listData = new ArrayList<Float>();
		// Seven zero slots are made first; slot i matches datelist index i.
		for (int i = 0; i < 7; i++) {
			listData.add(0.0f);
		}
		for (WeekCostListItem item : list) {
			for (int i = 0; i < datelist.size(); i++) {
				if (item.getDay().equals(datelist.get(i))) {
					// When two items have the same day, the later one wins.
					listData.set(i, item.getAmount());
				}
			}
		}
		return listData;
	}

	/**
	 * 月花费: two series of five week slots (days 1-7, 8-14, 15-21, 22-28, 29 on), the amount and
	 * the amount per km.
	 */
	public static ArrayList<ArrayList<Float>> parseMonthCost(List<MonthCostItemEntity> list) {
		ArrayList<Float> amounts = new ArrayList<Float>();
		ArrayList<Float> perKm = new ArrayList<Float>();
		for (int i = 0; i < 5; i++) {
			amounts.add(0f);
			perKm.add(0f);
		}
		if (list != null) {
			for (MonthCostItemEntity month : list) {
				// substring(8) takes the day part of "yyyy-MM-dd", so "yyyy-MM-15" gives 15 and
				// slot (15 - 1) / 7 = 2. Days 29 to 31 all land in slot 4, and a later item in the
				// same slot overwrites an earlier one.
				int day = Integer.parseInt(month.getDayBeg().substring(8));
				// Day 0 would give slot 0 through integer division but would mean no real day, so
				// it is skipped.
				if (day < 1) {
					continue;
				}
				int slot = Math.min((day - 1) / 7, 4);
				amounts.set(slot, month.getAmount());
				perKm.set(slot, month.getAmountPerkm());
			}
		}
		ArrayList<ArrayList<Float>> result = new ArrayList<ArrayList<Float>>();
		result.add(amounts);
		result.add(perKm);
		return result;
	}
}
