/*
 * One row of a 15-day forecast: it inflates a row layout, keeps references to the row's text,
 * image, indicator and Temperature15DayView children, and exposes setters that fill them. Each
 * setter first checks its child for null and does nothing when it is missing, since findViewById
 * returns null for an id absent from the layout. Temperature setters forward to the embedded
 * Temperature15DayView, and getTempX and getTempY report that child's position.
 */
package com.wx.calendar.lightand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wx.calendar.lightand.R;
import com.wx.calendar.lightand.util.WeatherLevelsKt;

public class Weather15DayItemView extends LinearLayout {

    public TextView dateView;
    public TextView weekView;
    public TextView dayWeatherView;
    public TextView nightWeatherView;
    public Temperature15DayView temperatureView;
    public TextView windOriView;//风向
    public TextView windLevelView;//风力
    public ImageView dayImgView;//白天图片
    public ImageView nightImgView;//夜间图片
    public View airIndicatorView;
    public TextView airView;

    public Weather15DayItemView(Context context) {
        this(context, null);
    }

    public Weather15DayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Weather15DayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public final void initView(Context context) {
        // 单日天气条目布局
        View view = LayoutInflater.from(context).inflate(2131492986, null);
        weekView = view.findViewById(R.id.tv_weekday);
        dateView = view.findViewById(R.id.tv_date);
        dayWeatherView = view.findViewById(R.id.tv_day_weather);
        nightWeatherView = view.findViewById(R.id.tv_night_weather);
        temperatureView = view.findViewById(R.id.temperature_view);
        windOriView = view.findViewById(R.id.tv_wind_ori);
        windLevelView = view.findViewById(R.id.tv_wind_level);
        dayImgView = view.findViewById(R.id.iv_day_weather);
        nightImgView = view.findViewById(R.id.iv_night_weather);
        airIndicatorView = view.findViewById(R.id.iv_idicator);
        airView = view.findViewById(R.id.tv_air);
        // Inflating with a null root drops the layout's own root parameters, so full width and
        // wrapped height are set here before the row is added to this layout.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(view);
    }

    /**
     * 大气污染
     */
    public void setViewAir(String air) {
        // A null value hides the indicator with GONE. A non-null value recolours it through
        // getAqiIndexColor but leaves its visibility as it is.
        if (null != airIndicatorView) {
            if (null == air) {
                airIndicatorView.setVisibility(GONE);
            } else {
                airIndicatorView.setBackgroundColor(WeatherLevelsKt.getAqiIndexColor(air));
            }
        }
    }

    /**
     * Text and text colour both come from the same air value, so this label and the indicator get
     * the same colour for a given value.
     */
    public void setTvAir(String air) {
        if (null != airView) {
            if (null == air) {
                airView.setVisibility(GONE);
            } else {
                airView.setText(air);
                airView.setTextColor(WeatherLevelsKt.getAqiIndexColor(air));
            }
        }
    }

    /**
     * 日期
     */
    public void setDate(String date) {
        if (null != dateView)
            dateView.setText(date);
    }

    public int getTempY() {
        // getY is the child's top within its parent plus translation, not a screen position; it is
        // 0 when the child is missing.
        if (null != temperatureView)
            return (int) temperatureView.getY();
        else {
            return 0;
        }
    }

    public int getTempX() {
        if (null != temperatureView)
            return (int) temperatureView.getX();
        else return 0;
    }

    /**
     * 星期
     */
    public void setWeek(String week) {
        if (null != weekView)
            weekView.setText(week);
    }

    /**
     * 白天天气
     */
    public void setDayWeather(String dayWeather) {
        if (null != dayWeatherView)
            dayWeatherView.setText(dayWeather);
    }

    /**
     * These forward without a redraw; Temperature15DayView uses the values at its next draw.
     */
    public void setMinTemp(int minTemp) {
        if (null != temperatureView)
            temperatureView.setMinTemp(minTemp);
    }

    public void setMaxTemp(int maxTemp) {
        if (null != temperatureView)
            temperatureView.setMaxTemp(maxTemp);
    }

    public void setDayTemp(int temp) {
        if (null != temperatureView)
            temperatureView.setTemperatureDay(temp);
    }

    public void setNightTemp(int temp) {
        if (null != temperatureView)
            temperatureView.setTemperatureNight(temp);
    }

    /**
     * 晚间天气
     */
    public void setNightWeather(String nightWeather) {
        if (null != nightWeatherView)
            nightWeatherView.setText(nightWeather);
    }

    /**
     * 风方向
     */
    public void setWindOri(String windOri) {
        if (null != windOriView)
            windOriView.setText(windOri);
    }

    /**
     * 风力
     */
    public void setWindLevel(String windLevel) {
        if (null != windLevelView)
            windLevelView.setText(windLevel);
    }

    /**
     * 白天图标
     */
    public void setDayImg(int resId) {
        // Glide loads the drawable resource into the image, with the request tied to this view's
        // lifecycle.
        if (null != dayImgView)
            Glide.with(this).load(resId).into(dayImgView);
    }

    /**
     * 黑夜图标
     */
    public void setNightImg(int resId) {
        if (null != nightImgView)
            Glide.with(this).load(resId).into(nightImgView);
    }

}
