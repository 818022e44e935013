/*
 * Reacts to ViewPager page changes on a QHCalendarView. It refreshes the month at the new position
 * and records that position in unsetPosition. When a pager listener is set, it reports the first
 * two values from CalendarUtil.positionToDate for that position and minDate, with lastClickDay[1]
 * as the third.
 */
package app.calendar.view;

import androidx.viewpager.widget.ViewPager;

import com.wx.calendar.lightand.calcore.weiget.QHCalendarView;

import core.util.CalendarUtil;

public class CalendarPageListener extends ViewPager.SimpleOnPageChangeListener {

    public final QHCalendarView calendarView;

    public CalendarPageListener(QHCalendarView calendarView) {
        super();
        this.calendarView = calendarView;
    }

    @Override
    public void onPageSelected(int position) {
        QHCalendarView.refreshMonthAt(calendarView,position);
        calendarView.unsetPosition = position;
        if (calendarView.pagerChangeListener != null) {
            int[] ints = CalendarUtil.positionToDate(position, calendarView.minDate[0], calendarView.minDate[1]);
            int lastSelectDay = calendarView.lastClickDay[1];
            calendarView.pagerChangeListener.onPagerChanged(position, new int[]{ints[0], ints[1], lastSelectDay});
        }
    }
}
