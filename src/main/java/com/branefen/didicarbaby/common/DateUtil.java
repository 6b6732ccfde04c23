/*
 * Converts date text from one pattern to another by trying a fixed list of input patterns in
 * order, and turns seconds into whole minutes.
 */
package com.branefen.didicarbaby.common;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	/**
	 * Longer patterns come first because parse stops once a pattern is satisfied and ignores any
	 * trailing text. A shorter pattern tried first would drop the time part.
	 */
	private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss", "HH:mm"};

	/**
	 * Reads date in one of the usual forms ("yyyy-MM-dd HH:mm:ss" down to "HH:mm") and writes it in
	 * style; null when it cannot be read.
	 */
	public static String StringToString(String date, DateStyle style) {
		if (date == null || style == null) {
			return null;
		}
		for (String pattern : PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			try {
				Date d = format.parse(date);
				return new SimpleDateFormat(style.getValue()).format(d);
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	/**
	 * 秒转分钟, e.g. 125 gives "2".
	 */
	public static String secondToMinute(int second) {
		return String.valueOf(second / 60);
	}
}
