/*
 * Draws one row of seven weekday labels, each centred in an equal-width column. The constructor
 * reads optional text colour, size and label attributes, converts the size to pixels and builds
 * one shared Paint. onMeasure caps wrap_content size. onDraw recolours that Paint for each label
 * so the first and last columns stand out.
 */
package com.wx.calendar.lightand.calcore.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.wx.calendar.lightand.R;

public class QHWeekView extends View {
    public Context context;
    /**
     * Drawn left to right in array order, index 0 in the first column; replaced in place only by a
     * weekLabels attribute that splits into exactly seven parts.
     */
    public String[] dayLabels = {"日", "一", "二", "三", "四", "五", "六"};//默认显示是简体中文

    public int textSize = 12;
    public int textColor = Color.parseColor("#333333");
    public Paint paint;

    public QHWeekView(Context context) {
        this(context, null);
    }

    public QHWeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QHWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WeekView);
        String labels = null;
        for (int i = 0; i < array.getIndexCount(); i++) {
            int idx = array.getIndex(i);
            if (idx == R.styleable.WeekView_dayTextColor) {
                textColor = array.getColor(R.styleable.WeekView_dayTextColor, textColor);
            } else if (idx == R.styleable.WeekView_dayTextSize) {
                textSize = array.getInteger(R.styleable.WeekView_dayTextSize, textSize);
            } else if (idx == R.styleable.WeekView_weekLabels) {
                labels = array.getString(R.styleable.WeekView_weekLabels);
            }
        }
        array.recycle();

        //如果外部传入了文字则处理文字排列
        if (!TextUtils.isEmpty(labels)) {
            // split takes a regex, so the dot is escaped to match a literal '.'; e.g.
            // "S.M.T.W.T.F.S" yields seven items and replaces every default label.
            String[] item = labels.split("\\.");
            if (item.length == 7) {
                System.arraycopy(item, 0, dayLabels, 0, item.length);
                textSize *= this.context.getResources().getDisplayMetrics().scaledDensity;
            }
        } else {
            // Compound assignment casts the float product back to int, so the pixel size is
            // truncated, e.g. 12 sp at scaledDensity 2.75 becomes 33 px.
            textSize *= this.context.getResources().getDisplayMetrics().scaledDensity;
        }

        paint = new Paint();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Under wrap_content the view asks for at most 35 dp tall and 300 dp wide, e.g. 105 px and
        // 900 px at density 3; exact and unspecified specs keep the size given.
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, (int) (context.getResources().getDisplayMetrics().density * 35));
        }

        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, (int) (context.getResources().getDisplayMetrics().density * 300));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer division, so any remainder below 7 px stays empty at the right edge; e.g. a 1080
        // px width gives 154 px columns and 2 px spare.
        int partHorizontal = width / 7;

        //在对应的位置绘制文字(周日,周一，周二，周三，周四，周五，周六)
        for (int i = 0; i < dayLabels.length; i++) {
            String item = dayLabels[i];
            int startX = partHorizontal * i;
            int offsetX = (partHorizontal - (int) paint.measureText(item)) / 2;
            // Baseline that centres the glyphs vertically: ascent is negative, so with height 105,
            // ascent -30 and descent 8 the baseline is 52 - (-11) = 63.
            int offsetY = (int) (height / 2 - ((paint.ascent() + paint.descent()) / 2));
            // The Paint is shared across iterations, so each label sets its colour explicitly: the
            // first and last columns get a fixed accent colour, the others textColor.
            if (i == 0 || i == 6) {
                paint.setColor(Color.parseColor("#72B696"));
            } else {
                paint.setColor(textColor);
            }
            canvas.drawText(item, startX + offsetX, offsetY, paint);
        }
    }
}
