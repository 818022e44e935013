/*
 * The constructor builds a 42-cell grid of six rows by seven for one month. For each cell it keeps
 * a DayInfo and its TextViews in arrays indexed the same as the child views. Cells before the
 * month's first weekday come from the previous month, and cells after its last day come from the
 * next. monthDays maps each day of the month to its cell for findDayView. setDayState finds a
 * cell's DayInfo through its child index, and onMeasure and onLayout place the children by that
 * same index.
 */
package com.wx.calendar.lightand.calcore.weiget;

import app.calendar.lunar.LunarUtil;
import app.calendar.bean.DayInfo;
import app.calendar.listener.TextViewProvider;
import app.calendar.view.DayClickListener;
import calendar.widget.core.base.month.bean.CalendarConfig;
import util.date.DateUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wx.calendar.lightand.util.SizeUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One month page of QHCalendarView: six weeks of day cells from Sunday, each with its day and its
 * lunar text (the lunar month's name on its first day). Days of the months before and after are
 * grey, or hidden when showOutOfMonth is off. Taps go through DayClickListener.
 */
public class QHMonthView extends ViewGroup {
    private static final int OTHER_MONTH_COLOR = Color.parseColor("#BBBBBB");
    private static final int LUNAR_COLOR = Color.parseColor("#999999");

    public final CalendarConfig attrs;
    /** The cell drawn selected; it is reset when another day is selected. */
    public View lastSelectedView;
    /**
     * Index i is the i-th cell added, which is also its child index, so indexOfChild(view) finds
     * the matching DayInfo and TextViews.
     */
    private final DayInfo[] dayInfos = new DayInfo[42];
    private final TextView[][] dayTexts = new TextView[42][];
    private final View[] monthDays;
    /**
     * Taken once when the page is built, then compared with each DayInfo's date array to pick out
     * today.
     */
    private final int[] today = DateUtils.today();
    private final int cellHeight = SizeUtils.dp2px(48f);

    public QHMonthView(Context context, CalendarConfig attrs, TextViewProvider provider, int year, int month) {
        super(context);
        this.attrs = attrs;
        setBackgroundColor(attrs.backgroundColor);
        int days = DateUtils.daysInMonth(year, month);
        monthDays = new View[days];
        // DAY_OF_WEEK is 1 for Sunday, so first is the number of leading cells from the previous
        // month, 0 to 6; a month starting on Wednesday (4) gets 3.
        int first = new GregorianCalendar(year, month - 1, 1).get(Calendar.DAY_OF_WEEK) - 1;
        int[] prev = DateUtils.monthAt(-1, year, month);
        int[] next = DateUtils.monthAt(1, year, month);
        int prevDays = DateUtils.daysInMonth(prev[0], prev[1]);
        for (int i = 0; i < 42; i++) {
            int type = i < first ? 0 : i < first + days ? 1 : 2;
            int[] ym = type == 0 ? prev : type == 1 ? new int[]{year, month} : next;
            // With first = 3, prevDays = 30 and days = 31: i = 0 gives the previous month's day
            // 28, i = 2 gives day 30, i = 3 gives this month's day 1, and i = 34 gives the next
            // month's day 1.
            int day = type == 0 ? prevDays - first + 1 + i : type == 1 ? i - first + 1 : i - first - days + 1;
            addDay(i, provider, DateUtils.createDayInfo(ym[0], ym[1], day, type, lunarText(ym[0], ym[1], day)));
        }
    }

    private static String lunarText(int year, int month, int day) {
        if (year < 1900) { // before the lunar tables
            return "";
        }
        String[] text = LunarUtil.getLunarDayText(year, month, day);
        return "初一".equals(text[1]) ? text[0] : text[1];
    }

    private void addDay(int index, TextViewProvider provider, DayInfo day) {
        View cell;
        TextView[] texts;
        // A custom cell needs both a layout id and a provider; otherwise a default cell is built
        // with two centred lines, the day and the lunar text.
        if (attrs.itemLayoutId != 0 && provider != null) {
            cell = LayoutInflater.from(getContext()).inflate(attrs.itemLayoutId, this, false);
            texts = provider.getTextViews(cell, day);
        } else {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            texts = new TextView[]{new TextView(getContext()), new TextView(getContext())};
            texts[0].setTextSize(attrs.textSize);
            texts[1].setTextSize(10f);
            texts[0].setGravity(Gravity.CENTER);
            texts[1].setGravity(Gravity.CENTER);
            box.addView(texts[0]);
            box.addView(texts[1]);
            cell = box;
        }
        texts[0].setText(String.valueOf(day.date[2]));
        // A provider may return a single TextView, so the lunar line is set only when a second one
        // exists.
        if (texts.length > 1) {
            texts[1].setText(day.lunar);
            texts[1].setVisibility(attrs.showLunar ? VISIBLE : GONE);
        }
        dayInfos[index] = day;
        dayTexts[index] = texts;
        addView(cell);
        if (day.getType() == 1) {
            // Only in-month cells go into monthDays, at position day - 1.
            monthDays[day.date[2] - 1] = cell;
        }
        // Hidden cells still hold their index in onLayout, so the grid does not shift, and they
        // get no click listener.
        if (day.getType() != 1 && !attrs.showOutOfMonth) {
            cell.setVisibility(INVISIBLE);
        } else {
            cell.setOnClickListener(new DayClickListener(this, day));
        }
        // Every cell starts unselected.
        setDayState(cell, 0, day.date[0], day.date[1], day.date[2]);
    }

    /**
     * Draws a cell of this page selected (state 1) or not (0); its colours come from the cell's own
     * day (today in the selected colour, other months grey), so year, month and day only name it.
     */
    public void setDayState(View view, int state, int year, int month, int day) {
        // The view must be a child of this page; a view from another page gives index -1.
        int index = indexOfChild(view);
        DayInfo info = dayInfos[index];
        TextView[] texts = dayTexts[index];
        boolean inMonth = info.getType() == 1;
        if (state == 1) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(SizeUtils.dp2px(6f));
            background.setColor(attrs.selectedColor);
            view.setBackground(background);
        } else {
            view.setBackground(null);
        }
        // In-month today uses selectedColor, other in-month days use textColor, and out-of-month
        // days are grey. The selected state overrides all of these with white on a selectedColor
        // background.
        int color = inMonth && Arrays.equals(info.date, today) ? attrs.selectedColor : inMonth ? attrs.textColor : OTHER_MONTH_COLOR;
        texts[0].setTextColor(state == 1 ? Color.WHITE : color);
        if (texts.length > 1) {
            texts[1].setTextColor(state == 1 ? Color.WHITE : inMonth ? LUNAR_COLOR : OTHER_MONTH_COLOR);
        }
    }

    /** The cell of a day of this month, or null. */
    public View findDayView(int day) {
        // Out-of-range days give null; for example, day 31 in a 30-day month.
        return day >= 1 && day <= monthDays.length ? monthDays[day - 1] : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each cell is exactly a seventh of the width by cellHeight; pixels left over from the
            // integer division stay empty at the right.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / 7, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        // The height is always six rows, even for a month that fits in five.
        setMeasuredDimension(width, cellHeight * 6);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / 7;
        for (int i = 0; i < getChildCount(); i++) {
            // Column is i % 7 and row is i / 7; for example, i = 9 sits in column 2 of row 1.
            int x = i % 7 * cellWidth;
            int y = i / 7 * cellHeight;
            getChildAt(i).layout(x, y, x + cellWidth, y + cellHeight);
        }
    }
}
