/*
 * Three NumberPickers in a horizontal row pick a year, a month and a day, shown either as solar or
 * as lunar values. show() fills the wheels from a solar Calendar, going through LunarDate in lunar
 * mode. Each wheel change rebuilds the wheels below it, because the month list depends on the
 * year's leap month and the day count depends on the year and month. getCalendarData() reads the
 * three values back as a solar Calendar; setGregorian uses it to keep the day across a switch, and
 * the listener receives it.
 */
package com.wx.calendar.lightand.calcore.weiget;

import app.calendar.lunar.LunarDate;
import app.calendar.chinese.ChineseCalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Year, month and day wheels for a solar (Gregorian) or a lunar date, 1900 to 2049. Lunar months
 * run 1..12, or 1..13 with the leap month in its place (ChineseCalendar's month sway); either way
 * calendarData gives the chosen day as a solar Calendar.
 */
public class QHGregorianLunarCalendarView extends LinearLayout implements NumberPicker.OnValueChangeListener {
    /**
     * Bounds of the year wheel; in lunar mode show() also raises a lunar year below MIN_YEAR to
     * MIN_YEAR before looking up its leap month.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2049;

    public int themeColorGregorian = Color.parseColor("#72B696");
    public int themeColorLunar = Color.parseColor("#E8544E");
    public int themeColorNormal = Color.parseColor("#999999");

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private boolean gregorian = true;
    /**
     * Field initialisers run in order, so this copies the value themeColorGregorian has at
     * construction; later changes to that field do not reach it.
     */
    private int themeColor = themeColorGregorian;
    private OnDateChangedListener onDateChangedListener;

    public QHGregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public QHGregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker();
        monthPicker = addPicker();
        dayPicker = addPicker();
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocking descendant focus stops the picker's inner EditText from taking focus and
        // opening the soft keyboard on a tap.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        // Width 0 with weight 1 gives each of the three wheels an equal share of the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Colour of the chosen values. */
    public void setThemeColor(int color) {
        themeColor = color;
        // The chosen value of a NumberPicker is drawn by its EditText child, so only those
        // children take the theme colour.
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker}) {
            for (int i = 0; i < picker.getChildCount(); i++) {
                View child = picker.getChildAt(i);
                if (child instanceof EditText) {
                    ((EditText) child).setTextColor(color);
                }
            }
        }
    }

    /** Colour of the values around the chosen ones. */
    public void setNormalColor(int color) {
        themeColorNormal = color;
        yearPicker.setTextColor(color);
        monthPicker.setTextColor(color);
        dayPicker.setTextColor(color);
        // NumberPicker.setTextColor also recolours the chosen value, so the theme colour is
        // applied again afterwards.
        setThemeColor(themeColor);
    }

    /** Shows a solar date, on the solar or the lunar wheels. */
    public void init(Calendar calendar, boolean isGregorian, boolean anim) {
        gregorian = isGregorian;
        show(calendar);
    }

    /** Switches between solar and lunar wheels, keeping the chosen day. */
    public void setGregorian(boolean isGregorian, boolean anim) {
        if (gregorian == isGregorian) {
            return;
        }
        // The choice is read as a solar date before the flag flips, because getCalendarData reads
        // the wheel values according to gregorian.
        Calendar calendar = getCalendarData().calendar;
        gregorian = isGregorian;
        show(calendar);
    }

    private void show(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (!gregorian) {
            LunarDate lunar = new LunarDate(calendar.getTime());
            // The clamped year is also the one whose leap month is looked up on the next line, so
            // the month position matches the year wheel.
            year = Math.max(MIN_YEAR, lunar.lunarYear);
            // A leap month is passed as its negated month number; converting it with the year's
            // leap month gives its position on the 1..13 wheel.
            month = ChineseCalendar.convertChineseMonthToMonthSway(lunar.leap ? -lunar.lunarMonth : lunar.lunarMonth,
                    ChineseCalendar.getLeapMonth(year));
            day = lunar.lunarDay;
        }
        set(yearPicker, MIN_YEAR, MAX_YEAR, year, null);
        showMonths(month);
        showDays(day);
    }

    private void showMonths(int month) {
        // In solar mode only the number of names is used, since the labels are plain numbers.
        String[] names = ChineseCalendar.getMonthNamesWithLeap(gregorian ? 0 : ChineseCalendar.getLeapMonth(yearPicker.getValue()));
        String[] shown = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            shown[i] = gregorian ? (i + 1) + "月" : names[i] + "月";
        }
        set(monthPicker, 1, names.length, month, shown);
    }

    private void showDays(int day) {
        // The gregorian flag is passed along, so in lunar mode the month value is read as a wheel
        // position rather than a plain month number.
        int days = ChineseCalendar.getLeapMonthDays(yearPicker.getValue(), monthPicker.getValue(), gregorian);
        String[] shown = new String[days];
        for (int i = 0; i < days; i++) {
            shown[i] = gregorian ? (i + 1) + "日" : ChineseCalendar.chineseDayNames[i];
        }
        set(dayPicker, 1, days, day, shown);
    }

    private static void set(NumberPicker picker, int min, int max, int value, String[] shown) {
        // The old labels are cleared before the range changes, so an array of the old length is
        // never paired with the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(shown);
        // The value is clamped into the new range; for example, day 31 kept while moving to a
        // 30-day month lands on 30.
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == yearPicker) {
            // A new year can bring a different leap month and so a different month list; the month
            // keeps its position, clamped to the new count.
            showMonths(monthPicker.getValue());
        }
        // A year or month change rebuilds the day list, keeping the day where it fits; a day
        // change needs no rebuild.
        if (picker != dayPicker) {
            showDays(dayPicker.getValue());
        }
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(getCalendarData());
        }
    }

    /** The chosen day as a solar date. */
    public CalendarData getCalendarData() {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        int day = dayPicker.getValue();
        // GregorianCalendar months are zero-based, hence month - 1; lunar positions go back to
        // ChineseCalendar months before LunarDate.toSolar converts them.
        Calendar calendar = gregorian ? new GregorianCalendar(year, month - 1, day)
                : LunarDate.toSolar(year, ChineseCalendar.convertMonthSwayToChineseMonth(month, ChineseCalendar.getLeapMonth(year)), day);
        return new CalendarData(calendar);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        onDateChangedListener = listener;
    }

    public static class CalendarData {
        public final Calendar calendar;

        public CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }
    }

    public interface OnDateChangedListener {
        void onDateChanged(CalendarData calendarData);
    }
}
