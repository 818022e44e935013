package calendar.widget.core.base.month.bean;

import android.graphics.Color;

/**
 * QHCalendarView's settings (its CalendarView attributes), shared with every month page.
 * mode 0 is single choice, 1 multiple; startDate is the first page's year and month.
 */
public class CalendarConfig {
    public boolean showOutOfMonth = true;
    public boolean showWeekTitle = true;
    public boolean showLunar = true;
    public boolean showHoliday = true;
    public boolean showSelectedOnly = false;
    /** A tap on a day of the previous or next month also selects that day. */
    public boolean switchChoose = true;
    /**
     * Color.parseColor throws on a malformed string, so these literals must stay valid colour
     * strings.
     */
    public int holidayColor = Color.parseColor("#E8544E");
    /** Day number size in sp; the lunar text is drawn smaller. */
    public int textSize = 16;
    public int textColor = Color.parseColor("#333333");
    public int titleSize = 16;
    public int titleColor = Color.parseColor("#333333");
    public int selectedColor = Color.parseColor("#72B696");
    public int backgroundColor = Color.WHITE;
    /** A layout for each day cell (0: a built-in cell with the day and its lunar text). */
    public int itemLayoutId;
    public int mode;
    /**
     * Has no default and is null until set, yet CalendarPagerAdapter reads startDate[0] and [1]
     * for every page.
     */
    public int[] startDate;
    /** Year, month, day to start selected, or null. */
    public int[] selectedDate;
}
