package app.calendar.lunar;

import java.util.Calendar;
import java.util.Date;

/** A Gregorian day: year, month (1..12), day of month and weekday. */
public class SolarDate {
    public final int year;
    public final int month;
    public final int day;
    private final int weekday;

    public SolarDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0..6, which indexes
        // weekdayText's string.
        weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** 0 = Sunday .. 6 = Saturday. */
    public int weekdayIndex() {
        return weekday;
    }

    /** 日, 一 .. 六 (the caller adds 周). */
    public String weekdayText() {
        return "日一二三四五六".substring(weekday, weekday + 1);
    }
}
