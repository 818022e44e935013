package calendar.widget.core.base.month.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.calendar.listener.TextViewProvider;
import calendar.widget.core.base.month.bean.CalendarConfig;
import com.wx.calendar.lightand.calcore.weiget.QHCalendarView;
import com.wx.calendar.lightand.calcore.weiget.QHMonthView;
import util.date.DateUtils;

/**
 * Pages of QHCalendarView: one QHMonthView per month from config.startDate, kept in monthViews
 * while it is shown, and drawn with the view's selection when it is made.
 */
public class CalendarPagerAdapter extends PagerAdapter {
    public final SparseArray<QHMonthView> monthViews = new SparseArray<>();
    public CalendarConfig config;
    public int selectedIndex;
    /** Fills the cells of config.itemLayoutId, if one is set. */
    public TextViewProvider listener;
    private final int count;

    public CalendarPagerAdapter(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position counts months from config.startDate, so config must be set before the first
        // page is made.
        int[] month = DateUtils.monthAt(position, config.startDate[0], config.startDate[1]);
        QHMonthView view = new QHMonthView(container.getContext(), config, listener, month[0], month[1]);
        // Only pages that are live stay in monthViews, because destroyItem removes them.
        monthViews.put(position, view);
        container.addView(view);
        // Runs after put and addView, so the new page is already registered when the selection is
        // applied; the container must be a QHCalendarView.
        QHCalendarView.refreshMonthAt((QHCalendarView) container, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        monthViews.remove(position);
    }
}
