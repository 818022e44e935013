/*
 * Converts lunar months between a form where the leap month is a negative value and a sequential 1
 * to 13 position, and builds Chinese month and day labels. Month lengths and per-year data come
 * from LunarTable. getLeapMonth decodes a year's leap month as a negative number, or 0 when there
 * is none. That value feeds both conversion methods, getLeapMonthDays and getMonthNamesWithLeap.
 */
package app.calendar.chinese;

import app.calendar.lunar.LunarTable;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * @Desc 农历算法
 */
public class ChineseCalendar {

    public static int getMonthDays(int year, int month) {
        return LunarTable.monthDays(year, month);
    }

    /**
     * Maps a lunar month, where the leap month is passed as the value of monthLeap itself, to its
     * position in the year; e.g. with monthLeap -4, month 3 stays 3, the leap month -4 becomes 5
     * and month 5 becomes 6.
     */
    public static int convertChineseMonthToMonthSway(int moonIndex, int monthLeap) {
        if (monthLeap > 0) {
            throw new IllegalArgumentException("convertChineseMonthToMonthSway monthLeap should be in range of [-12, 0]");
        } else if (monthLeap == 0) {
            return moonIndex;
        } else if (moonIndex == monthLeap) {
            return -moonIndex + 1;
        } else {
            return moonIndex < -monthLeap + 1 ? moonIndex : moonIndex + 1;
        }
    }

    /**
     * Inverse of convertChineseMonthToMonthSway: with monthLeap -4 the leap slot is 5, so position
     * 5 returns -4, 3 returns 3 and 6 returns 5.
     */
    public static int convertMonthSwayToChineseMonth(int monthSway, int monthLeap) {
        if (monthLeap > 0) {
            throw new IllegalArgumentException("convertChineseMonthToMonthSway monthLeap should be in range of [-12, 0]");
        } else if (monthLeap == 0) {
            return monthSway;
        } else {
            int moonIndex = -monthLeap + 1;
            if (monthSway == moonIndex) {
                return monthLeap;
            } else {
                return monthSway < moonIndex ? monthSway : monthSway - 1;
            }
        }
    }

    public static final String[] chineseMonthNumerals = new String[] { "一", "二", "三", "四", "五", "六", "七", "八", "九",
            "十", "十一", "十二" };
    public static final String[] chineseDayNames = new String[] { "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八",
            "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一", "廿二", "廿三", "廿四",
            "廿五", "廿六", "廿七", "廿八", "廿九", "三十" };

    /**
     * 获取月份中文名称数组，有闰月的情况下，在闰月位置插入闰月名称，共13个
     */
    public static String[] getMonthNamesWithLeap(int monthSway) {

        if (monthSway == 0) {
            // 无闰月，返回普通月份
            return chineseMonthNumerals;
        } else if (monthSway < -12 || monthSway > 0) {
            throw new IllegalArgumentException("month should be in range of [-12, 0]");
        }
        int abs = Math.abs(monthSway);
        String[] chineseWithLeap = leapMonthCache.get(abs);
        if (chineseWithLeap == null || chineseWithLeap.length != 13) {
            // Built once per leap month and cached; e.g. abs 4 copies the first four names, puts
            // the leap label for month four at index 4, then shifts the remaining eight names one
            // place on.
            chineseWithLeap = new String[13];
            System.arraycopy(chineseMonthNumerals, 0, chineseWithLeap, 0, abs);
            chineseWithLeap[abs] = "闰" + getMonthName(abs);
            System.arraycopy(chineseMonthNumerals, abs, chineseWithLeap, abs + 1, chineseMonthNumerals.length - abs);
            leapMonthCache.put(abs, chineseWithLeap);
        }
        return chineseWithLeap;

    }

    public static String getMonthName(int monthSway) {
        if (monthSway <= 0 || monthSway >= 13) {
            throw new IllegalArgumentException("month should be in range of [1, 12] month is " + monthSway);
        }
        return chineseMonthNumerals[monthSway - 1];
    }

    public static String getDayName(int chineseDayOfMonth) {
        if (chineseDayOfMonth <= 0 || chineseDayOfMonth >= 31) {
            throw new IllegalArgumentException("day should be in range of [1, 30] day is " +
                    chineseDayOfMonth);
        }
        return chineseDayNames[chineseDayOfMonth - 1];
    }

    public static HashMap<Integer, String[]> leapMonthCache = new HashMap<>();

    public static int getLastDayOfMonth(int year, int month) {
        // Calendar months are zero-based and day 0 rolls back to the previous month's last day, so
        // a 1-based month here yields its own length; e.g. (2024, 2) builds day 0 of March and
        // returns 29.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month, 0);
        return gregorianCalendar.get(Calendar.DATE);
    }

    //mock 为 true 时按公历取当月天数，否则按农历（考虑闰月）取天数
    public static int getLeapMonthDays(int year, int monthSway, boolean mock) {
        int days = 0;
        if (mock){
            days = getLastDayOfMonth(year, monthSway);
        }else {
            // Turns the sequential position back into LunarTable's month form using the year's own
            // leap month.
            days = LunarTable.monthDays(year, convertMonthSwayToChineseMonth(monthSway, getLeapMonth(year)));
        }
        return days;
    }

    /**
     * 返回闰月索引，取负数，没有则返回0
     */
    public static int getLeapMonth(int lunaryear) {
        int year = lunaryear - 1900;
        // Takes bits 4 to 7 of the odd entry for the year's offset from 1900 and negates them;
        // years before 1900 give a negative index and throw.
        return -(LunarTable.yearInfo[year * 2 + 1] >> 4 & 0x0f);
    }
}
