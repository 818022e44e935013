package app.calendar.lunar;

import java.util.GregorianCalendar;

/**
 * Lunar text of a solar date.
 */
public class LunarUtil {

    /** {month, day} of the lunar date, e.g. 2024-02-10 gives {"正月", "初一"}, a leap month "闰二月". */
    public static String[] getLunarDayText(int year, int month, int day) {
        // GregorianCalendar months start at 0, hence month - 1; the date is local midnight.
        LunarDate lunar = new LunarDate(new GregorianCalendar(year, month - 1, day).getTime());
        return new String[]{lunar.monthName() + "月", lunar.dayName()};
    }
}
