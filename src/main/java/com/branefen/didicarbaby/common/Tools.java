/*
 * Static helpers for the old screens: empty-text checks, network state, date text and week
 * arithmetic, click debouncing, input checks, version strings, APK reading, file copy and delete,
 * and turning praise groups into list rows. The week methods all go through getWeekDay, which
 * moves today by whole weeks, then back to Monday, then forward by a day index. The only shared
 * state is lastClickTime, which every isFastDoubleClick caller reads and overwrites. Each date
 * call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.branefen.didicarbaby.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.branefen.didicarbaby.entity.ApkInfo;
import com.branefen.didicarbaby.entity.PersonInfoDetailPraiseItem;
import com.branefen.didicarbaby.ui.widget.oil.CostOilAnalyzeView;
import com.branefen.didicarbaby.ui.widget.oil.CostOilSpendMonthView;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseDateEntityItem;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseEntityItem;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import common.util.DensityUtils;

/**
 * 工具类: text, date, file and network helpers of the old screens.
 */
@SuppressLint("SimpleDateFormat")
public class Tools {

	// 上次点击的时间
	private static long lastClickTime;

	/**
	 * null, "" and "null" count as empty.
	 */
	public static boolean isEmpty(String str) {
		// Whitespace-only text trims to length 0, but the "null" check compares the untrimmed text
		// exactly, so " null" or "NULL" count as not empty.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	/**
	 * 网络是否可用
	 */
	public static boolean checkNetworkEnable(Context context) {
		if (context == null) {
			return false;
		}
		// A null context or a missing connectivity service both read as offline rather than
		// throwing.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so that case is also false.
		return info != null && info.isConnected();
	}

	/**
	 * 与服务器约定的时间戳
	 */
	public static String getTimestamp() {
		return RxHttpManager.getTimestamp();
	}

	/**
	 * 按格式显示时间
	 */
	public static String getDateByTime(String format, long time) {
		return new SimpleDateFormat(format).format(new Date(time));
	}

	/**
	 * 当前日期: type 2 gives the year, type 3 the month (1 to 12), any other the date "yyyy-MM-dd".
	 */
	public static String getCurrentDate(int type) {
		Calendar calendar = Calendar.getInstance();
		switch (type) {
			case 2:
				return String.valueOf(calendar.get(Calendar.YEAR));
			case 3:
				// Calendar.MONTH counts from 0, hence the +1; the result has no leading zero, so
				// January gives "1".
				return String.valueOf(calendar.get(Calendar.MONTH) + 1);
			default:
				return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
		}
	}

	/**
	 * 今天的日期 "yyyy-MM-dd"
	 */
	public static String getToDayDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
	}

	public static String getToDayDateAndWeek() {
		return CostOilAnalyzeView.getToDayDateAndWeek();
	}

	public static String getWeek(String date) {
		return CostOilAnalyzeView.getWeek(date);
	}

	public static String getMonth(int month) {
		return CostOilSpendMonthView.getMonth(month);
	}

	public static ArrayList<String> getMonthList() {
		return CostOilSpendMonthView.getMonthList();
	}

	/**
	 * Offset in days from today back to the first day of the current week.
	 */
	private static int getMondayPlus() {
		Calendar cd = Calendar.getInstance();
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so this is 0 for Sunday to 6 for Saturday.
		// Sunday maps to -6 so the week starts on Monday; on a Wednesday dayOfWeek is 3 and the
		// offset is -2.
		int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1;
		if (dayOfWeek == 0) {
			return -6;
		} else {
			return 1 - dayOfWeek;
		}
	}

	private static String getWeekDay(int week, int day) {
		GregorianCalendar gc = new GregorianCalendar();
		// week 0 is the current week and negative values are earlier weeks. Example: on a
		// Wednesday with week -1 and day 6 the shift is -7 - 2 + 6 = -3 days, the Sunday before.
		gc.add(GregorianCalendar.DATE, week * 7 + getMondayPlus() + day);
		return new SimpleDateFormat("yyyy-MM-dd").format(gc.getTime());
	}

	/**
	 * 指定周的七天
	 */
	public static ArrayList<String> getAllDay(int week) {
		ArrayList<String> returnList = new ArrayList<String>();
		for (int i = 0; i < 7; i++) {
			// Index 0 is Monday and index 6 is Sunday, each as "yyyy-MM-dd".
			returnList.add(getWeekDay(week, i));
		}
		return returnList;
	}

	/**
	 * 指定周的第一天
	 */
	public static String getPreviousMonday(int week) {
		return getWeekDay(week, 0);
	}

	/**
	 * 指定周的第一天, as shown in the week title.
	 */
	public static String getNextMonday(int week) {
		return getWeekDay(week, 0);
	}

	/**
	 * 指定周的最后一天
	 */
	public static String getSunday(int week) {
		return getWeekDay(week, 6);
	}

	/**
	 * 当天零点的毫秒数
	 */
	public static long getDayMilByTime(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// Truncation happens in the device's default time zone, so the same instant can give
		// different midnights on phones in different zones.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 when it cannot be read.
	 */
	public static long getTimeByDateString(String date) {
		if (isEmpty(date)) {
			return 0;
		}
		try {
			// Unreadable text gives 0, the same as empty input, so callers cannot tell a bad date
			// from a missing one.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 发表时间: under a minute "刚刚", under an hour "N分钟前", under a day "N小时前", otherwise
	 * "yyyy-MM-dd HH:mm". The time is read as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getTime(String time) throws ParseException {
		// Unreadable text is not caught here; the ParseException goes to the caller.
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		long diff = System.currentTimeMillis() - date.getTime();
		// A time in the future gives a negative diff and also shows "刚刚". Division truncates, so a
		// diff of 150000 ms shows "2分钟前".
		if (diff < 60 * 1000L) {
			return "刚刚";
		} else if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		} else if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/**
	 * "yyyy-MM-dd" (any time part is ignored) to "yyyy年MM月dd日"; text that is no date is returned as
	 * it is.
	 */
	public static String changeDateType(String date) {
		if (isEmpty(date)) {
			return "";
		}
		try {
			// parse reads only the leading "yyyy-MM-dd", so "2020-05-01 08:00:00" becomes
			// "2020年05月01日".
			Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			return new SimpleDateFormat("yyyy年MM月dd日").format(d);
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * true when nowTime is later than endTime, both "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd");
	 * false when either cannot be read.
	 */
	public static boolean DateCompare(String nowTime, String endTime) {
		Date now = parseDate(nowTime);
		Date end = parseDate(endTime);
		if (now == null || end == null) {
			return false;
		}
		// Equal times give false; only a strictly later nowTime counts.
		return now.getTime() > end.getTime();
	}

	private static Date parseDate(String date) {
		if (isEmpty(date)) {
			return null;
		}
		try {
			// The full pattern is tried first; if that fails the date-only pattern is tried, which
			// reads as midnight of that day.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
		} catch (ParseException e) {
			try {
				return new SimpleDateFormat("yyyy-MM-dd").parse(date);
			} catch (ParseException e1) {
				return null;
			}
		}
	}

	/**
	 * 防止两次点击: true when called again within 500 ms.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// The stamp is updated on every call, even a fast one, so a run of taps 400 ms apart all
		// count as fast. The first call compares with 0 and gives false. The stamp is shared by
		// all callers, so taps on two different buttons within 500 ms also count.
		lastClickTime = time;
		return 0 < timeD && timeD < 500;
	}

	/**
	 * 手机号: 11 digits starting with 1.
	 */
	public static boolean isMobileRight(String mobile) {
		// matches needs the whole text to fit, so spaces or a "+86" prefix fail.
		return mobile != null && mobile.matches("^1\\d{10}$");
	}

	/**
	 * 昵称长度 2 to 12
	 */
	public static boolean checkNickNameLength(String name) {
		return name != null && name.length() >= 2 && name.length() <= 12;
	}

	/**
	 * 版本名转换为版本号, e.g. "1.2.3" gives 123; 0 when it holds no number.
	 */
	public static int getAppCode(String versionName) {
		if (isEmpty(versionName)) {
			return 0;
		}
		try {
			// The dots are simply removed: "1.2.3" gives 123 and "1.10.0" gives 1100. Text with
			// letters, or digits too long for an int, throws NumberFormatException and gives 0.
			return Integer.parseInt(versionName.replace(".", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 读取下载的安装包信息; null when the file is no readable APK.
	 */
	public static ApkInfo getApkInfo(String path, Context context) {
		PackageManager pm = context.getPackageManager();
		// getPackageArchiveInfo gives null when the file cannot be read as a package.
		PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		if (info == null || info.applicationInfo == null) {
			return null;
		}
		ApkInfo apkInfo = new ApkInfo();
		// Only the package name is filled in on the returned ApkInfo.
		apkInfo.setPkgName(info.applicationInfo.packageName);
		return apkInfo;
	}

	/**
	 * 从url中获取文件名
	 */
	public static String getFileNameFromUrl(String url) {
		return DensityUtils.getFileName(url);
	}

	/**
	 * 复制文件, 0 on success.
	 */
	public static int CopySdcardFile(String fromFile, String toFile) {
		return DensityUtils.copyFile(fromFile, toFile);
	}

	/**
	 * 删除目录下的所有文件及目录本身
	 */
	public static void deleteDirFile(File file) {
		// Children are removed first because a directory cannot be deleted while it still holds
		// files; the results of delete are not checked.
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			// listFiles can give null, for example on an I/O error, so that directory's children
			// are skipped.
			if (children != null) {
				for (File child : children) {
					deleteDirFile(child);
				}
			}
		}
		file.delete();
	}

	/**
	 * 我的点赞: each date group becomes a date row (type 0), its car praises one row each (type 1)
	 * and its shine praises two to a row (type 2).
	 */
	public static ArrayList<PersonInfoDetailPraiseItem> PersonInfoDetailPraiseItemList(
			List<PersonInfoDetailPraiseDateEntityItem> dates) {
		ArrayList<PersonInfoDetailPraiseItem> items = new ArrayList<PersonInfoDetailPraiseItem>();
		if (dates == null) {
			return items;
		}
		for (PersonInfoDetailPraiseDateEntityItem praiseDate : dates) {
			PersonInfoDetailPraiseItem dateItem = new PersonInfoDetailPraiseItem();
			dateItem.setGroupDate(praiseDate.getGroupDate());
			// Each group's date row comes before its praise rows.
			dateItem.setType(0);
			items.add(dateItem);
			ArrayList<PersonInfoDetailPraiseEntityItem> cars = new ArrayList<PersonInfoDetailPraiseEntityItem>();
			ArrayList<PersonInfoDetailPraiseEntityItem> shines = new ArrayList<PersonInfoDetailPraiseEntityItem>();
			if (praiseDate.getPraiseList() != null) {
				for (PersonInfoDetailPraiseEntityItem praise : praiseDate.getPraiseList()) {
					// Types are compared as text; praises whose type is neither "1" nor "2" are
					// dropped.
					if ("1".equals(praise.getType())) {
						cars.add(praise);
					} else if ("2".equals(praise.getType())) {
						shines.add(praise);
					}
				}
			}
			// Within a group all car rows come before all shine rows, whatever the order in the
			// praise list.
			for (PersonInfoDetailPraiseEntityItem car : cars) {
				PersonInfoDetailPraiseItem carItem = new PersonInfoDetailPraiseItem();
				carItem.setCarPraiseList(car);
				carItem.setType(1);
				items.add(carItem);
			}
			// Shines are paired in order; 5 shines give rows of 2, 2 and 1.
			for (int i = 0; i < shines.size(); i += 2) {
				ArrayList<PersonInfoDetailPraiseEntityItem> pair = new ArrayList<PersonInfoDetailPraiseEntityItem>();
				pair.add(shines.get(i));
				if (i + 1 < shines.size()) {
					pair.add(shines.get(i + 1));
				}
				PersonInfoDetailPraiseItem shineItem = new PersonInfoDetailPraiseItem();
				shineItem.setShinePraiseList(pair);
				shineItem.setType(2);
				items.add(shineItem);
			}
		}
		return items;
	}
}
