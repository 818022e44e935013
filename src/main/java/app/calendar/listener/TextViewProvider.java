package app.calendar.listener;

import android.view.View;
import android.widget.TextView;

import app.calendar.bean.DayInfo;

/**
 * @Explain 自定义文字及点标记
 *
 */
public interface TextViewProvider {
    //自定义文字及点标记
    TextView[] getTextViews(View dayView, DayInfo dayInfo);
}
