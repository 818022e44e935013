package app.calendar.lunar;

import app.calendar.chinese.ChineseCalendar;
import com.wx.calendar.lightand.bean.TimeParameterBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * A day (1900-01-01..2100-12-31) in the Chinese lunar calendar, with its almanac: gan-zhi of year
 * (by the lunar year), month (by the 节) and day, 建除 officer, 值神, 二十八宿 and the twelve 时辰.
 */
public class LunarDate {
    /** Lunar year, month (1..12) and day (1..30); leap is true in a leap month. */
    public final int lunarYear;
    public final int lunarMonth;
    public final int lunarDay;
    public final boolean leap;
    /** Zodiac of the lunar year, 0 = 鼠. */
    public final int zodiacIndex;
    /** Branch of the day, 0 = 子. */
    public final int branchIndex;
    /** Branch of the 节 month (寅 from 立春), 0 = 子; the officer is branchIndex - baseBranchIndex. */
    public final int baseBranchIndex;
    private final int monthCycle;
    private final int dayCycle;
    private final int dayNumber;

    /**
     * Reads the date in the default time zone; the tables cover only 1900-01-01..2100-12-31.
     */
    public LunarDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        // Days since 1900-01-01, e.g. 30 for 1900-01-31.
        dayNumber = dayNumber(y, m, d);
        dayCycle = (dayNumber + 10) % 60; // 1900-01-01 is 甲戌
        branchIndex = dayCycle % 12;
        // Day of this month's 节: JIE_BASE plus this year's two bits for month m, e.g. March gives
        // day 4..7.
        int jieDay = LunarTables.JIE_BASE[m - 1] + (LunarTables.JIE_INFO[y - 1900] >> 2 * (m - 1) & 3);
        // 节 months since the 寅 month of 1900, which starts at 立春 in February: a January 1900 date
        // on or after 小寒 gives -1 (丑), before it -2.
        int months = 12 * (y - 1900) + m - (d >= jieDay ? 2 : 3); // months since 寅 month of 1900
        // floorMod, since months is negative before 立春 1900; 14 is 戊寅 in the 60-cycle.
        monthCycle = Math.floorMod(14 + months, 60); // that month was 戊寅
        baseBranchIndex = Math.floorMod(2 + months, 12);

        int offset = dayNumber - 30; // 1900-01-31 is the first day of lunar 1900
        if (offset < 0) { // January 1900 is lunar 1899's 腊月, which began on 1900-01-01
            lunarYear = 1899;
            lunarMonth = 12;
            lunarDay = dayNumber + 1;
            leap = false;
        } else {
            int year = 1900;
            // Strips whole lunar years, leaving year as the lunar year of the date and offset as
            // its day in that year, from 0.
            for (int n = yearDays(year); offset >= n; n = yearDays(++year)) {
                offset -= n;
            }
            // The year's leap month as a positive number, 0 when there is none.
            int leapMonth = -ChineseCalendar.getLeapMonth(year);
            int month = 1;
            boolean isLeap = false;
            // Months run 1, 2 .. leapMonth, then the leap month, then leapMonth + 1; e.g. with
            // leapMonth 4 the fifth month walked is 闰四月.
            for (int n = ChineseCalendar.getMonthDays(year, 1); offset >= n; n = ChineseCalendar.getMonthDays(year, isLeap ? -month : month)) {
                offset -= n;
                if (!isLeap && month == leapMonth) {
                    isLeap = true;
                } else {
                    isLeap = false;
                    month++;
                }
            }
            lunarYear = year;
            lunarMonth = month;
            lunarDay = offset + 1;
            leap = isLeap;
        }
        // 1900 - 4 is a multiple of 12, so 1900 is 鼠; 2024 gives 4, 龙.
        zodiacIndex = Math.floorMod(lunarYear - 4, 12);
    }

    /** Gan-zhi of the lunar year, e.g. 甲辰. */
    public String year() {
        return ganZhi(Math.floorMod(lunarYear - 4, 60));
    }

    /** Gan-zhi of the month, which starts at its 节 (寅 month from 立春), e.g. 丙寅. */
    public String month() {
        return ganZhi(monthCycle);
    }

    /** Gan-zhi of the day, e.g. 戊午. */
    public String day() {
        return ganZhi(dayCycle);
    }

    /** 正, 二 .. 冬, 腊, with 闰 before a leap month (the caller adds 月). */
    public String monthName() {
        return (leap ? "闰" : "") + LunarTables.MONTH_NAMES[lunarMonth - 1];
    }

    /** 初一 .. 三十. */
    public String dayName() {
        return ChineseCalendar.getDayName(lunarDay);
    }

    /** 值神 of the day, e.g. 青龙 (黄道) or 天刑 (黑道). */
    public String valueGod() {
        return LunarTables.GODS[god(branchIndex, baseBranchIndex)];
    }

    /** 二十八宿 of the day, 0 = 角 (index of LunarTables.XIU_FIRST / XIU_SECOND). */
    public int xiuIndex() {
        return (dayNumber + 4) % 28; // 1900-01-01 is 心
    }

    /** The day's 宜 words: those of its 建除 officer. */
    public List<String> yi() {
        // floorMod: 0 is 建, the day whose branch equals the month's; a smaller day branch wraps
        // round.
        return words(LunarTables.OFFICER_YI[Math.floorMod(branchIndex - baseBranchIndex, 12)]);
    }

    /** The day's 忌 words: those of its 建除 officer. */
    public List<String> ji() {
        return words(LunarTables.OFFICER_JI[Math.floorMod(branchIndex - baseBranchIndex, 12)]);
    }

    /** The day's twelve 时辰 from 子: stems by 五鼠遁, 吉/凶 by each hour's 黄道/黑道 god. */
    public ArrayList<TimeParameterBean> hours() {
        ArrayList<TimeParameterBean> list = new ArrayList<>();
        for (int h = 0; h < 12; h++) {
            // 五鼠遁: the 子 hour's stem is twice the day stem mod 5, e.g. a 戊 day starts at 壬子.
            int stem = (dayCycle % 5 * 2 + h) % 10;
            int god = god(h, branchIndex);
            // h = 0 is the 子 hour, 23:00-00:59; 冲 reads ZODIAC at the opposite branch plus 1 for
            // the filler, so the 子 hour gives 冲马.
            list.add(new TimeParameterBean(LunarTables.GAN[stem], LunarTables.ZHI[h],
                    String.valueOf(LunarTables.GOD_LUCK.charAt(god)),
                    String.format("%02d:00-%02d:59", (2 * h + 23) % 24, 2 * h),
                    "冲" + LunarTables.ZODIAC[(h + 6) % 12 + 1] + " 煞" + LunarTables.SHA[h % 4],
                    "财神" + LunarTables.CAI_SHEN[stem], "喜神" + LunarTables.XI_SHEN[stem],
                    "福神" + LunarTables.FU_SHEN[stem], "阳贵" + LunarTables.YANG_GUI[stem],
                    words(LunarTables.GOD_YI[god]), words(LunarTables.GOD_JI[god])));
        }
        return list;
    }

    /** The solar date (local midnight) of a lunar date; a negative month is the leap month. */
    public static Calendar toSolar(int year, int month, int day) {
        int days = 30 + day - 1; // 1900-01-31 is the first day of lunar 1900
        for (int y = 1900; y < year; y++) {
            days += yearDays(y);
        }
        int leapMonth = -ChineseCalendar.getLeapMonth(year);
        int m = Math.abs(month);
        for (int i = 1; i < m; i++) {
            days += ChineseCalendar.getMonthDays(year, i) + (i == leapMonth ? ChineseCalendar.getMonthDays(year, -i) : 0);
        }
        if (month < 0) {
            days += ChineseCalendar.getMonthDays(year, m); // the leap month follows the month of its number
        }
        // Local midnight in the default time zone; add() counts calendar days, so the result stays
        // at midnight across DST.
        Calendar c = new GregorianCalendar(1900, 0, 1);
        c.add(Calendar.DATE, days);
        return c;
    }

    private static int god(int branch, int base) {
        // Puts 青龙 (0) at branch 2 * base + 8 mod 12, e.g. 子 for a 寅 base (2).
        return Math.floorMod(branch - 2 * base - 8, 12);
    }

    private static String ganZhi(int cycle) {
        return LunarTables.GAN[cycle % 10] + LunarTables.ZHI[cycle % 12];
    }

    private static List<String> words(String s) {
        // Words must be separated by single spaces; two spaces in a row make an empty word.
        return Arrays.asList(s.split(" "));
    }

    private static int yearDays(int year) {
        int leapMonth = ChineseCalendar.getLeapMonth(year);
        // This value is negative, and getMonthDays reads a negative month as the leap month.
        int n = leapMonth != 0 ? ChineseCalendar.getMonthDays(year, leapMonth) : 0;
        for (int m = 1; m <= 12; m++) {
            n += ChineseCalendar.getMonthDays(year, m);
        }
        return n;
    }

    private static int dayNumber(int y, int m, int d) {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(y, m - 1, d);
        // 2208988800000 ms is 25567 days, from 1900-01-01 to 1970-01-01; in UTC every day is
        // exactly 86400000 ms long.
        return (int) Math.floorDiv(c.getTimeInMillis() + 2208988800000L, 86400000L);
    }
}
