/*
 * Builds one item view per forecast day in a horizontal row, then draws the day and night trend
 * lines over the items. setList gives every item the same temperature range, taken from the list's
 * highest and lowest values, so all points share one scale and the lines between neighbours meet.
 * dispatchDraw reads the points that each item's temperatureView holds and converts them to this
 * view's coordinates through the container's and the item's positions. The line colours come only
 * from setLineColors; until it is called, both paints keep Paint's default colour.
 */
package com.wx.calendar.lightand.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.wx.calendar.lightand.bean.Weather15DayBean;
import com.wx.calendar.lightand.util.DateUtil;
import com.wx.calendar.lightand.util.WeatherTools;

import java.util.List;

/**
 * The daily forecast as a trend: one Weather15DayItemView per day side by side (six per screen
 * width, scrolling sideways), with the day highs and the night lows joined by lines.
 */
public class Weather15DayView extends HorizontalScrollView {
    /**
     * This is the scroll view's only child; its default horizontal orientation places the items
     * left to right.
     */
    private final LinearLayout container;
    private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Weather15DayView(Context context) {
        this(context, null);
    }

    public Weather15DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Stroke width is in pixels, not dp, so the lines are thinner on denser screens.
        dayPaint.setStrokeWidth(3);
        nightPaint.setStrokeWidth(3);
    }

    public void setLineColors(int dayColor, int nightColor) {
        dayPaint.setColor(dayColor);
        nightPaint.setColor(nightColor);
        // Redraws so the lines take the new colours.
        invalidate();
    }

    public void setList(List<Weather15DayBean> list) {
        // Old items are removed first, so a null or empty list leaves the view empty.
        container.removeAllViews();
        if (list == null || list.isEmpty()) return;
        // One scale covers all days. For example, days with (28, 19) and (31, 22) give max 31 and
        // min 19 to every item.
        int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
        for (Weather15DayBean bean : list) {
            max = Math.max(max, Math.max(bean.getTempDay(), bean.getTempNight()));
            min = Math.min(min, Math.min(bean.getTempDay(), bean.getTempNight()));
        }
        // Six items fill the screen width. A width of 1080 px gives 180 px per item; integer
        // division drops any remainder.
        int itemWidth = getResources().getDisplayMetrics().widthPixels / 6;
        for (Weather15DayBean bean : list) {
            Weather15DayItemView item = new Weather15DayItemView(getContext());
            item.setWeek(bean.getWeekDay());
            item.setDate(DateUtil.getWeatherDate(bean.getTime(), "MM/dd"));
            item.setDayWeather(bean.getWeatherText1());
            item.setNightWeather(bean.getWeatherText2());
            // A type of 1 picks the HF icon set; any other type picks the Moji set.
            item.setDayImg(bean.getType() == 1 ? WeatherTools.getHFWeatherIcon(bean.getIconDay()) : WeatherTools.getMojiWeatherIcon(bean.getIconDay()));
            item.setNightImg(bean.getType() == 1 ? WeatherTools.getHFWeatherIcon(bean.getIconNight()) : WeatherTools.getMojiWeatherIcon(bean.getIconNight()));
            item.setMaxTemp(max);
            item.setMinTemp(min);
            item.setDayTemp(bean.getTempDay());
            item.setNightTemp(bean.getTempNight());
            item.setWindOri(bean.getWindDirection());
            // The wind level gets the 级 suffix, so 3 becomes "3级".
            item.setWindLevel(bean.getWindLevel() + "级");
            item.setViewAir(bean.getAirLevel());
            item.setTvAir(bean.getAirLevel());
            container.addView(item, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The lines go from one item's points to the next one's, once the items have drawn them. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Each pair of neighbours gets one day segment and one night segment, so fewer than two
        // items draw no line.
        for (int i = 1; i < container.getChildCount(); i++) {
            Weather15DayItemView from = (Weather15DayItemView) container.getChildAt(i - 1);
            Weather15DayItemView to = (Weather15DayItemView) container.getChildAt(i);
            canvas.drawLine(x(from, from.temperatureView.getxPointDay()), y(from, from.temperatureView.getyPointDay()),
                    x(to, to.temperatureView.getxPointDay()), y(to, to.temperatureView.getyPointDay()), dayPaint);
            canvas.drawLine(x(from, from.temperatureView.getxPointNight()), y(from, from.temperatureView.getyPointNight()),
                    x(to, to.temperatureView.getxPointNight()), y(to, to.temperatureView.getyPointNight()), nightPaint);
        }
    }

    /**
     * Converts an item-local x to canvas x by adding the container's offset, the item's offset in
     * the container, the temperature view's offset in the item (getTempX), and the point. Children
     * sit in content coordinates and the canvas is already shifted by the scroll, so no scroll
     * offset is subtracted.
     */
    private float x(Weather15DayItemView item, int x) {
        return container.getLeft() + item.getLeft() + item.getTempX() + x;
    }

    /**
     * Same conversion for y, using the tops and getTempY.
     */
    private float y(Weather15DayItemView item, int y) {
        return container.getTop() + item.getTop() + item.getTempY() + y;
    }
}
