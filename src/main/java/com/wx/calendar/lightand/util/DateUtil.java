package com.wx.calendar.lightand.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to and from text, and whole days between dates.
 */
public class DateUtil {

    /** The date a text gives in a pattern ("2024-3-5" in "yyyy-MM-dd" too), or null if it gives none. */
    public static Date strToDate(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String toLocaleString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Calendar days from start to end: negative when end is earlier, 1 for the next day. */
    public static int getIntervalDaysByDate(Date start, Date end) {
        return DateUtils.getDayInt(end) - DateUtils.getDayInt(start);
    }

    public static String dateToStr(Date date, String pattern) {
        return toLocaleString(date, pattern);
    }

    /** A text that starts with yyyy-MM-dd in another pattern, e.g. "12月14日" ("" if it has no date). */
    public static String getWeatherDate(String date, String pattern) {
        Date d = strToDate(date, "yyyy-MM-dd");
        return d == null ? "" : toLocaleString(d, pattern);
    }
}
