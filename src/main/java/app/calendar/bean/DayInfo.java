package app.calendar.bean;

/**
 * One day cell of a month page: date is year, month (1..12), day; type 0 is a day of the previous
 * month, 1 of the shown month, 2 of the next month; lunar is the text shown under the day.
 */
public class DayInfo {
    /**
     * Stored as passed, not copied: changing that array later changes this cell's date.
     */
    public int[] date;
    public String lunar;
    private final int type;

    public DayInfo(int[] date, int type, String lunar) {
        this.date = date;
        this.type = type;
        this.lunar = lunar;
    }

    public int getType() {
        return type;
    }
}
