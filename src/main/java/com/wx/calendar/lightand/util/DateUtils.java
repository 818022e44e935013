package com.wx.calendar.lightand.util;

import java.util.Date;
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

    /** The date's text in a pattern ("" for no date). */
    public static String dateToStr(Date date, String pattern) {
        return date == null ? "" : DateUtil.toLocaleString(date, pattern);
    }

    /** The date a text gives in a pattern, or null if it gives none. */
    public static Date strToDate(String str, String pattern) {
        return DateUtil.strToDate(str, pattern);
    }

    /** The weekday of a text that starts with yyyy-MM-dd, e.g. 星期六 ("" if it has no date). */
    public static String getWeek(String date) {
        Date d = strToDate(date, "yyyy-MM-dd");
        return d == null ? "" : WEEK[dayOfWeek(d)];
    }

    /** The short weekday of a text that starts with yyyy-MM-dd, e.g. 周六 ("" if it has no date). */
    public static String getWeekDay(String date) {
        Date d = strToDate(date, "yyyy-MM-dd");
        return d == null ? "" : "周" + WEEK[dayOfWeek(d)].substring(2);
    }

    /** The date's day number (days since 1970-01-01 in local time), so two dates differ by their days apart. */
    public static int getDayInt(Date date) {
        return (int) date.toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    private static int dayOfWeek(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return calendar.get(GregorianCalendar.DAY_OF_WEEK) - 1;
    }
}
