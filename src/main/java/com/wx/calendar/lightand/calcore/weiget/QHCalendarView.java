/*
 * A ViewPager that shows one month per page, with pages numbered by their month offset from
 * minDate through DateUtils.positionOf and mapped back to a year and month with DateUtils.monthAt.
 * The constructor copies the XML attributes into config and fixes the range to January 1900
 * through December 2049. The single selection lives in lastClickDay, a page index plus a day.
 * selectDate and goToToday write it, refreshMonth redraws one month view from it, and
 * getSingleDate reads it back. Multiple selections are read from multiDates and multiKeys, and
 * refreshMonth needs pagerAdapter to be set.
 */
package com.wx.calendar.lightand.calcore.weiget;

import calendar.widget.core.base.month.adapter.CalendarPagerAdapter;
import calendar.widget.core.base.month.bean.CalendarConfig;
import app.calendar.bean.DayInfo;
import app.calendar.listener.PagerChangeListener;
import app.calendar.listener.DayMarker;
import app.calendar.listener.SingleChooseListener;

import util.date.DateUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.wx.calendar.lightand.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QHCalendarView extends ViewPager {
    public CalendarPagerAdapter pagerAdapter;
    public CalendarConfig config = new CalendarConfig();
    public SingleChooseListener singleChooseListener;
    public DayMarker multiChooseListener;
    public PagerChangeListener pagerChangeListener;
    public int pageCount;
    /**
     * Page index that goToToday and selectDate compare against, redrawing that month in place
     * rather than scrolling to it; setLastClickDay also stores it as the selected page.
     */
    public int unsetPosition;
    public int[] lastClickDay = new int[2];    // length 2, 0:position,1:day
    public int[] minDate, maxDate;

    public int[] cachedDates;
    public SparseArray<HashSet<Integer>> multiDates;
    public Set<Integer> multiKeys;

    public QHCalendarView(Context context) {
        this(context, null);
    }

    public QHCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        int indexCount = array.getIndexCount();
        // Only attributes actually set in XML are visited, so every other config field keeps its
        // CalendarConfig default.
        for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.CalendarView_showOutOfMonth) {
                config.showOutOfMonth = array.getBoolean(attr, true);
            } else if (attr == R.styleable.CalendarView_showWeekTitle) {
                config.showWeekTitle = array.getBoolean(attr, true);
            } else if (attr == R.styleable.CalendarView_showLunar) {
                config.showLunar = array.getBoolean(attr, true);
            } else if (attr == R.styleable.CalendarView_showHoliday) {
                config.showHoliday = array.getBoolean(attr, true);
            } else if (attr == R.styleable.CalendarView_showSelectedOnly) {
                config.showSelectedOnly = array.getBoolean(attr, true);
            } else if (attr == R.styleable.CalendarView_holidayColor) {
                config.holidayColor = array.getColor(attr, config.holidayColor);
            } else if (attr == R.styleable.CalendarView_dayTextSize) {
                // COMPLEX_UNIT_PX leaves the value unchanged, so the integer attribute is used
                // directly as a pixel size.
                config.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, array.getInteger(attr, config.textSize), context.getResources().getDisplayMetrics());
            } else if (attr == R.styleable.CalendarView_dayTextColor) {
                config.textColor = array.getColor(attr, config.textColor);
            } else if (attr == R.styleable.CalendarView_monthTitleSize) {
                config.titleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, array.getInt(attr, config.titleSize), context.getResources().getDisplayMetrics());
            } else if (attr == R.styleable.CalendarView_selectedDayColor) {
                config.selectedColor = array.getColor(attr, config.selectedColor);
            } else if (attr == R.styleable.CalendarView_monthBackground) {
                config.backgroundColor = array.getColor(attr, config.backgroundColor);
            } else if (attr == R.styleable.CalendarView_dayLayout) {
                config.itemLayoutId = array.getResourceId(attr, config.itemLayoutId);
            } else if (attr == R.styleable.CalendarView_chooseMode) {
                config.mode = array.getInt(attr, 0);
            } else if (attr == R.styleable.CalendarView_monthTitleColor) {
                config.titleColor = array.getColor(attr, config.titleColor);
            }
        }
        // TypedArray instances are pooled and must be recycled once read.
        array.recycle();

        minDate = new int[]{1900, 1};
        maxDate = new int[]{2049, 12};
        // startDate gets the same array object as minDate, so any later change to minDate's
        // elements is also seen through config.startDate.
        config.startDate = minDate;
    }

    public static void refreshMonthAt(QHCalendarView userCalendarView, int index) {

        userCalendarView.refreshMonth(index);
    }

    /**
     * Expects a three-element {year, month, day}; the range checks compare DateUtils.toDateValue
     * of the date with that of minDate and maxDate before the day is checked against the month
     * length, so {2049, 12, 31} passes and {1899, 12, 31} fails.
     */
    public final boolean isValidDate(int[] date) {
        if (date[1] > 12 || date[1] < 1) {
            return false;
        }
        if (DateUtils.toDateValue(date) < DateUtils.toDateValue(minDate)) {
            return false;
        }
        if (DateUtils.toDateValue(date) > DateUtils.toDateValue(maxDate)) {
            return false;
        }
        if (date[2] > DateUtils.daysInMonth(date[0], date[1]) || date[2] < 1) {
            return false;
        }

        return true;
    }

    public final void refreshMonth(int index) {
        // Fetched before the mode check, so index must already have a view in
        // pagerAdapter.monthViews.
        QHMonthView qhMonthView = this.pagerAdapter.monthViews.get(index);
        if (config.mode == 1) {
            return;
        }
        // Reduces to showSelectedOnly or the selection being on this page; with showSelectedOnly
        // false and lastClickDay {5, 12}, refreshing page 5 marks day 12, while page 6 is only
        // cleared.
        boolean flag = (!config.showSelectedOnly && lastClickDay[0] == index) ||
                config.showSelectedOnly;
        // Passes 1900 and 1, the same values minDate holds from the constructor, so the page index
        // maps to the same year and month as elsewhere.
        int[] date = DateUtils.monthAt(index, 1900, 1);
        // reset the previously selected day, then mark the clicked one
        View lastView = qhMonthView.lastSelectedView;
        if (lastView != null) {
            qhMonthView.setDayState(lastView, 0, date[0], date[1], lastClickDay[1]);
        }
        if (flag) {
            // If the month view has no view for the day, nothing is marked and lastSelectedView
            // still points at the view just reset.
            View dayView = qhMonthView.findDayView(lastClickDay[1]);
            if (dayView != null) {
                qhMonthView.setDayState(dayView, 1, date[0], date[1], lastClickDay[1]);
                qhMonthView.lastSelectedView = dayView;
                qhMonthView.invalidate();
            }
        }
    }

    public void goToToday() {
        int position = DateUtils.positionOf(DateUtils.today()[0], DateUtils.today()[1], minDate[0], minDate[1]);
        this.lastClickDay[0] = position;
        this.lastClickDay[1] = DateUtils.today()[2];
        if (position == this.unsetPosition) {
            refreshMonth(position);
        } else {
            super.setCurrentItem(position, true);
        }
    }

    /**
     * A day of 0 means keep the current day: the date is validated as day 1, and lastClickDay[1]
     * is left unchanged, so selectDate(2020, 2, 0) checks {2020, 2, 1}.
     */
    public boolean selectDate(int year, int month, int day) {
        // On an invalid date this returns false before any state or page changes.
        if (!isValidDate(new int[]{year, month, day == 0 ? 1 : day})) {
            return false;
        }
        int position = DateUtils.positionOf(year, month, this.minDate[0], this.minDate[1]);
        // The selected page is only moved here when selections are not limited to the shown month
        // and a real day was given.
        if (!config.showSelectedOnly && day != 0) {
            this.lastClickDay[0] = position;
        }
        this.lastClickDay[1] = (day == 0 ? this.lastClickDay[1] : day);
        if (position == this.unsetPosition) {
            refreshMonth(position);
        } else {
            super.setCurrentItem(position, true);
        }

        return true;
    }

    public DayInfo getSingleDate() {
        // Rebuilds year and month from the stored page offset; the day comes straight from
        // lastClickDay[1].
        int[] date = DateUtils.monthAt(lastClickDay[0], minDate[0], minDate[1]);
        return DateUtils.createDayInfo(date[0], date[1], lastClickDay[1], 1, null);
    }

    public SingleChooseListener getSingleChooseListener() {
        return singleChooseListener;
    }

    public DayMarker getMultiChooseListener() {
        return multiChooseListener;
    }

    /**
     * Requires multiKeys and multiDates to be assigned, with a set stored in multiDates for every
     * key; months with empty sets add nothing, and results follow HashSet iteration order, not
     * date order.
     */
    public List<DayInfo> getMultiDate() {
        ArrayList<DayInfo> calendarDays = new ArrayList<>();
        for (int key : multiKeys) {
            HashSet<Integer> days = multiDates.get(key);
            if (days.size() > 0) {
                int[] ym = DateUtils.monthAt(key, this.minDate[0], this.minDate[1]);
                for (int day : days) {
                    DayInfo calendarDay = DateUtils.createDayInfo(ym[0], ym[1], day, 1, null);
                    calendarDays.add(calendarDay);
                }
            }
        }

        return calendarDays;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getAdapter() != null) {
            // Height is taken from the first child's measured height, so the pager wraps one month
            // view instead of using the height given by the parent; without an adapter or child
            // the measurement from super stands.
            QHMonthView qhMonthView = (QHMonthView) getChildAt(0);
            if (qhMonthView != null) {
                int heightSpec = MeasureSpec.makeMeasureSpec(qhMonthView.getMeasuredHeight(),
                        MeasureSpec.EXACTLY);
                setMeasuredDimension(widthMeasureSpec, heightSpec);
            }
        }
    }

    /**
     * Ties the selected day to the unsetPosition page instead of a computed one.
     */
    public void setLastClickDay(int day) {
        this.lastClickDay[0] = this.unsetPosition;
        this.lastClickDay[1] = day;
    }

    public void setOnMultiChooseListener(DayMarker multiChooseListener) {
        this.multiChooseListener = multiChooseListener;
    }

    public void setOnPagerChangeListener(PagerChangeListener pagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener;
    }

    public void setOnSingleChooseListener(SingleChooseListener singleChooseListener) {
        this.singleChooseListener = singleChooseListener;
    }

}
