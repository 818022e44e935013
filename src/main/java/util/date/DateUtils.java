package util.date;

import app.calendar.bean.DayInfo;
import app.calendar.chinese.ChineseCalendar;

import java.util.Calendar;

/**
 * Month arithmetic of the month pager: a page position counts months from a first year and month.
 */
public class DateUtils {

    /** Year and month as one comparable number; a day, if given, is not counted (pages are months). */
    public static int toDateValue(int[] date) {
        // Month 1 maps to 0, so value / 12 and value % 12 + 1 give back the year and month. For
        // example, 2024.3 is 2024 * 12 + 2 = 24290.
        return date[0] * 12 + date[1] - 1;
    }

    public static int daysInMonth(int year, int month) {
        return ChineseCalendar.getLastDayOfMonth(year, month);
    }

    public static int positionOf(int year, int month, int minYear, int minMonth) {
        // The result is negative when the month is before the first month.
        return toDateValue(new int[]{year, month}) - toDateValue(new int[]{minYear, minMonth});
    }

    /** Year and month of a page position. */
    public static int[] monthAt(int position, int minYear, int minMonth) {
        int value = toDateValue(new int[]{minYear, minMonth}) + position;
        // 24290 gives back {2024, 3}.
        return new int[]{value / 12, value % 12 + 1};
    }

    /** Today as year, month, day. */
    public static int[] today() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1. The default time zone applies, which AppRun
        // sets before any step.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    public static DayInfo createDayInfo(int year, int month, int day, int type, String lunar) {
        return new DayInfo(new int[]{year, month, day}, type, lunar);
    }
}
