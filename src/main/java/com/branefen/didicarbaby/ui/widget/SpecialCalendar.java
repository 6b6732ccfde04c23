/*
 * Small calendar helpers: a leap-year test, the days in a month and the weekday of a month's first
 * day, each also storing its last result in a public field.
 */
package com.branefen.didicarbaby.ui.widget;

import java.util.Calendar;

public class SpecialCalendar {

    public int daysOfMonth = 0; // 某月的总天数
    public int dayOfWeek = 0; // 具体某一天是星期几

    /***
     * 判断是否是闰年()
     */

    public boolean isLeapYear(int year) {

        // Gregorian rule: 2000 is leap, 1900 is not, 2024 is.
        if (year % 100 == 0 && year % 400 == 0) {
            return true;
        } else if (year % 100 != 0 && year % 4 == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 根据是否为闰年，返回当月的天数
     */
    public int getDaysOfMonth(boolean yearflag, int month) {
        // Months outside 1 to 12 leave daysOfMonth unchanged and return the previous result.
        switch (month) {
            // 大月份
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysOfMonth = 31;
                break;

            // 小月份
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth = 30;
                break;

            case 2:
                if (yearflag) {
                    daysOfMonth = 29;
                } else {
                    daysOfMonth = 28;
                }

            default:
                break;
        }

        return daysOfMonth;
    }

    /***
     * 返回给定年月的第一天是星期几（0 表示星期日）
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 becomes 0; DAY_OF_WEEK runs from 1 for Sunday
        // to 7, hence the minus one.
        calendar.set(year, month - 1, 1);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek;
    }
}
