/*
 * Static helpers that either format the current clock or pass a given text to DateUtil or Tools
 * for reformatting, turning their failures into a fallback value.
 */
package app.core.text;

import android.annotation.SuppressLint;

import com.branefen.didicarbaby.common.DateStyle;
import com.branefen.didicarbaby.common.DateUtil;
import com.branefen.didicarbaby.common.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time texts shown on screens.
 */
@SuppressLint("SimpleDateFormat")
public class DateFormatter {

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String currentTime() {
        // A new SimpleDateFormat is made per call because the class is not thread-safe and these
        // helpers keep no shared instance.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * The date part of a date or date-time text, as "yyyy-MM-dd"; text that is no date is returned
     * as it is.
     */
    public static String format(String date) {
        String result = DateUtil.StringToString(date, DateStyle.YYYY_MM_DD);
        return result == null ? date : result;
    }

    public static String format(String date, DateStyle style) {
        // Unlike the one-argument form, this returns DateUtil's result as it is, with no fallback
        // to the input.
        return DateUtil.StringToString(date, style);
    }

    /**
     * Seconds to whole minutes.
     */
    public static String formatDuration(int second) {
        return DateUtil.secondToMinute(second);
    }

    /**
     * "刚刚", "N分钟前", "N小时前" or the date and time; "" when the text cannot be read.
     */
    public static String formatTime(String time) {
        // A null time and a time that Tools.getTime cannot parse both give an empty text, so
        // callers can show the result directly.
        if (time == null) {
            return "";
        }
        try {
            return Tools.getTime(time);
        } catch (ParseException e) {
            return "";
        }
    }
}
