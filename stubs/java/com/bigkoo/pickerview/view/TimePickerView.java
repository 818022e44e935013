// Stand-in for Android-PickerView 4.x com.bigkoo.pickerview.view.TimePickerView (not served on Maven Central): a panel at the bottom of the
// activity's window with a title bar (cancel, title, confirm) and one NumberPicker per year, month or day column the type shows, each value
// followed by its label, starting at date, years limited to startDate..endDate; confirm reports the picked date to the listener and closes it.
// Both callers turn the hour, minute and second columns off and ask for no dialog, labels beside the values and no closing by an outside
// tap, which is all it does.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.bigkoo.pickerview.configure.PickerOptions;
import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};

    private final PickerOptions options;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final LinearLayout panel;
    private FrameLayout overlay;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        String[] labels = {options.label_year, options.label_month, options.label_day};
        panel = new LinearLayout(options.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.addView(text(options.textContentCancel, options.textColorCancel, v -> dismiss()));
        TextView title = text(options.textContentTitle, options.textColorTitle, null);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(text(options.textContentConfirm, options.textColorConfirm, v -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            for (int i = 0; i < 3; i++) {
                picked.set(FIELDS[i], wheels[i] != null ? wheels[i].getValue() - (i == 1 ? 1 : 0) : i == 2 ? 1 : 0);
            }
            // A null timeSelectListener throws here in this stub, while the library checks for it
            // and skips the call.
            options.timeSelectListener.onTimeSelect(picked.getTime(), v);
            dismiss();
        }));
        panel.addView(bar);
        LinearLayout row = new LinearLayout(options.context);
        row.setBackgroundColor(options.bgColorWheel);
        row.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < 3; i++) {
            if (!options.type[i]) continue;
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // In this stub only the year is held to startDate..endDate, while the library also
            // limits months and days in the first and last year.
            wheel.setMinValue(i == 0 ? (options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900) : 1);
            wheel.setMaxValue(i == 0 ? (options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100) : i == 1 ? 12 : 31);
            wheel.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheel.setWrapSelectorWheel(options.cyclic);
            wheel.setTextSize(sp(options.textSizeContent));
            String label = labels[i] == null ? "" : labels[i];
            String[] shown = new String[wheel.getMaxValue() - wheel.getMinValue() + 1];
            for (int k = 0; k < shown.length; k++) shown[k] = (wheel.getMinValue() + k) + label;
            wheel.setDisplayedValues(shown);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> fitDays());
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        panel.addView(row);
        fitDays();
    }

    private float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, options.context.getResources().getDisplayMetrics());
    }

    private TextView text(String text, int color, View.OnClickListener click) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(options.textSizeTitle);
        view.setGravity(Gravity.CENTER);
        int pad = (int) sp(12);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(click);
        return view;
    }

    /** The day wheel ends at the picked month's last day. */
    private void fitDays() {
        if (wheels[2] == null) return;
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0] != null ? wheels[0].getValue() : 2000, wheels[1] != null ? wheels[1].getValue() - 1 : 0, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        ViewGroup content = ((Activity) options.context).findViewById(android.R.id.content);
        overlay = new FrameLayout(options.context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        overlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        if (overlay != null && overlay.getParent() != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
    }
}
