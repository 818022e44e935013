package core.util;

import util.date.DateUtils;

/**
 * Dates of the calendar tab as int arrays: "2024.3.5" splits into {2024, 3, 5}; page positions
 * count months from the pager's first month.
 */
public class CalendarUtil {

    public static int[] splitDate(String date) {
        // The dot is escaped because split takes a regex. A part that is not a number throws
        // NumberFormatException.
        String[] parts = date.split("\\.");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    /**
     * This counts months from the first month: 2024.3 from a first month of 2023.11 is page 4.
     */
    public static int calculatePosition(int year, int month, int minYear, int minMonth) {
        return DateUtils.positionOf(year, month, minYear, minMonth);
    }

    public static int[] positionToDate(int position, int minYear, int minMonth) {
        return DateUtils.monthAt(position, minYear, minMonth);
    }

    public static int[] today() {
        return DateUtils.today();
    }
}
