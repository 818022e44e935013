package com.wx.calendar.lightand.util;

import java.util.GregorianCalendar;

/**
 * Date texts of the app's screens.
 */
public class DateUtils {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** The weekday of a date (month 1..12), e.g. 星期六. */
    public static String getWeek(int year, int month, int day) {
        return WEEK[new GregorianCalendar(year, month - 1, day).get(GregorianCalendar.DAY_OF_WEEK) - 1];
    }
}
