/*
 * Handles a tap on one day cell of a QHMonthView inside a QHCalendarView. A type 1 day is selected
 * in place unless the month view is in mode 1 and a multi-choose listener exists. Types 0 and 2
 * move the pager one page back or forward and may record the tapped day. Both of those report the
 * tap to the single-choose listener.
 */
package app.calendar.view;

import android.view.View;

import com.wx.calendar.lightand.calcore.weiget.QHCalendarView;
import com.wx.calendar.lightand.calcore.weiget.QHMonthView;

import app.calendar.bean.DayInfo;
import app.calendar.listener.DayMarker;
import app.calendar.listener.SingleChooseListener;

public class DayClickListener implements View.OnClickListener{

    public final QHMonthView monthView;
    public final DayInfo day;

    public DayClickListener(QHMonthView monthView, DayInfo day) {
        super();
        this.monthView = monthView;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        int intDate = day.date[2];
        // The month view must be a direct child of a QHCalendarView, otherwise this cast throws
        // ClassCastException.
        QHCalendarView parent = (QHCalendarView) monthView.getParent();
        SingleChooseListener singleChooseListener = parent.getSingleChooseListener();
        DayMarker multiChooseListener = parent.getMultiChooseListener();

        if (day.getType() == 1) {
            //点击在当前月上
            if (monthView.attrs.mode != 1 || multiChooseListener == null) {
                //非多选模式时按单选处理
                parent.setLastClickDay(intDate);
                // The previous cell is reset to state 0 before the tapped one gets state 1, so the
                // earlier selection is cleared first.
                if (monthView.lastSelectedView != null) {
                    monthView.setDayState(monthView.lastSelectedView, 0, day.date[0], day.date[1], day.date[2]);
                }
                monthView.setDayState(v, 1, day.date[0], day.date[1], day.date[2]);
                monthView.lastSelectedView = v;

                if (singleChooseListener != null) {
                    singleChooseListener.onSingleChoose(v, day);
                }
            }
        }else if(day.getType() == 0){
            //点击在上一月上
            if (monthView.attrs.switchChoose) {
                parent.setLastClickDay(intDate);
            }
            // Keeps unsetPosition within [0, pageCount - 1]; on the first page no page change
            // happens, but the listener is still called.
            if (parent.unsetPosition > 0) {
                // Updated before setCurrentItem; onPageSelected writes the same value again when
                // the page changes.
                parent.unsetPosition -= 1;
                parent.setCurrentItem(parent.unsetPosition, true);
            }
            if (singleChooseListener != null) {
                singleChooseListener.onSingleChoose(v, day);
            }
        }else if(day.getType() == 2){
            //点击在下一月上
            if (monthView.attrs.switchChoose) {
                parent.setLastClickDay(intDate);
            }
            if (parent.unsetPosition < parent.pageCount - 1) {
                parent.unsetPosition += 1;
                parent.setCurrentItem(parent.unsetPosition, true);
            }
            if (singleChooseListener != null) {
                singleChooseListener.onSingleChoose(v, day);
            }
        }
    }
}
