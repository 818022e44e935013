// Stand-in for Android-PickerView 4.x com.bigkoo.pickerview.configure.PickerOptions (not served on Maven Central): what a time picker shows and reports.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import java.util.Calendar;

public class PickerOptions {
    public static final int TYPE_PICKER_TIME = 2;

    public OnTimeSelectListener timeSelectListener;
    /** Columns shown: year, month, day, hours, minutes, seconds (the stand-in has the first three). */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclic = false;
    public String label_year, label_month, label_day, label_hours, label_minutes, label_seconds;
    public Context context;
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = 0xFF000000;
    public int bgColorWheel = 0xFFFFFFFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    /** Set by the app; this stand-in always shows the picker as a panel in the activity. */
    public boolean isDialog;
    public boolean cancelable = true;
    public boolean isCenterLabel = true;

    /** Only time pickers (TYPE_PICKER_TIME) are made here. */
    public PickerOptions(int buildType) {
    }
}
