/*
 * Draws a progress bar as either a thick straight line or a ring arc, with an optional gradient
 * track behind a flat-coloured progress part. The XML constructor reads attributes into the public
 * fields. setMax and setProgress keep progress within 0..max and request a redraw, while the other
 * setters only store their value. On each frame onDraw reads every field and reconfigures one
 * shared Paint. It draws the full track first and then, when progress is above zero, the progress
 * segment over it in progressColor.
 */
package com.wx.calendar.lightand.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.wx.calendar.lightand.R;

/**
 * 线型或环型进度条，可选渐变背景
 */

public class MySeekBar extends View {

    /**
     * Shared by both modes and reconfigured on every draw; its shader and colour carry over from
     * the previous frame unless they are reset.
     */
    public Paint paint;
    public int max = 100; //总的进度
    /**
     * Kept between 0 and max by setProgress; writing the public field directly bypasses that
     * clamp.
     */
    public int progress; //进度
    public int mode = 0; // 模式： 0线型 1环型
    public int circleStart = 0; //开始角度
    public int circleEnd = 0; //结束角度
    /**
     * Stroke width of the ring only; the line mode ignores it and strokes with the content height
     * instead.
     */
    public float circleWidth = 20f;// Seekbar的宽度
    public int gradientOrientation = 0; //渐变方向。0横向、1纵向
    public int gradientStartColor = Color.GRAY; //渐变开始颜色(默认为横向渐变效果）
    public int gradientEndColor = Color.GRAY; //渐变结束颜色(默认为横向渐变效果）
    public int backgroundColor = Color.GRAY;//预设未占领区域背景颜色（默认为灰色)
    public int progressColor = Color.RED;//预设进度条的背景颜色（默认为红色)
    public boolean isGradient = false;//默认false。true为开启渐变颜色，backgroundColor失效
    public Shader shader;//渐变效果

    /**
     * Re-clamps the current progress against the new max, so lowering max from 100 to 50 turns a
     * progress of 80 into 50, and redraws through setProgress.
     */
    public void setMax(int max) {
        this.max = max;
        setProgress(progress);
    }

    /**
     * Clamps to 0..max, e.g. with max 100 an input of -5 becomes 0 and 130 becomes 100, then
     * invalidates so the new value is drawn.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > max) {
            this.progress = max;
        } else {
            this.progress = progress;
        }
        invalidate();
    }

    /**
     * Unlike setProgress and setMax, this setter and the plain setters below don't invalidate, so
     * a change shows only at the next redraw.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setBackground(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    private void setGradientsStartColor(int gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
    }

    private void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    private void setGradientOrientation(int gradientOrientation) {
        this.gradientOrientation = gradientOrientation;
    }

    private void setCircleEnd(int circleEnd) {
        this.circleEnd = circleEnd;
    }

    private void setCircleStart(int circleStart) {
        this.circleStart = circleStart;
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    private void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
    }

    public void setIsGradient(boolean isGradient) {
        this.isGradient = isGradient;
    }

    public MySeekBar(Context context) {
        super(context);

        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // 消除锯齿
        paint.setAntiAlias(true);
    }

    @SuppressLint("ResourceType")
    public MySeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // max is applied before progress, so the progress attribute is clamped against the
        // declared max rather than the default 100.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MySeekBar);

        // 按 MySeekBar 属性集中的下标读取
        setMax(typedArray.getInt(R.styleable.MySeekBar_max, 100));
        setProgress(typedArray.getInt(R.styleable.MySeekBar_progress, 0));
        setMode(typedArray.getInt(R.styleable.MySeekBar_mode, 0));
        setCircleStart(typedArray.getInt(R.styleable.MySeekBar_circleStart, 0));
        // With both angle attributes absent, start 0 and end 360 give a full ring.
        setCircleEnd(typedArray.getInt(R.styleable.MySeekBar_circleEnd, 360));
        setCircleWidth(typedArray.getDimension(R.styleable.MySeekBar_circleWidth, 20));
        setGradientOrientation(typedArray.getInt(R.styleable.MySeekBar_gradientOrientation, 0));
        setGradientsStartColor(typedArray.getColor(R.styleable.MySeekBar_gradientStartColor, Color.GRAY));
        setGradientEndColor(typedArray.getInt(R.styleable.MySeekBar_gradientEndColor, Color.GRAY));
        setProgressColor(typedArray.getInt(R.styleable.MySeekBar_progressColor, Color.RED));
        setBackground(typedArray.getInt(R.styleable.MySeekBar_backgroundColor, Color.GRAY));
        setIsGradient(typedArray.getBoolean(R.styleable.MySeekBar_isGradient, false));
        // Returns the attribute array for reuse; nothing is read from it after this call.
        typedArray.recycle();

        // The paint is created after the setters run. setProgress only invalidates, which
        // schedules a draw rather than drawing now, so onDraw finds the paint in place.
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // 消除锯齿
        paint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // In line mode the stroke fills the content height; ring mode overrides this with
        // circleWidth further down.
        paint.setStrokeWidth(getHeight() - getPaddingTop() - getPaddingBottom());

        if (mode == 1) {

            // The smaller content side, the ring's diameter; the arc
            // rectangle and the radial gradient both halve it.
            int circleDiameter = Math.min(getWidth() - getPaddingRight() - getPaddingLeft() ,getHeight() - getPaddingTop()- getPaddingBottom());

            if (isGradient) {
                if (gradientOrientation == 0) {
                    float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
                    int[] colors = new int[]{gradientStartColor, gradientEndColor, gradientStartColor};
                    // The end colour is reached at the fraction of a full turn the arc covers, and
                    // the gradient returns to the start colour over the rest of the turn. E.g.
                    // start 135 and end 405 put that stop at 270 / 360 = 0.75.
                    float[] stops = new float[]{0, (circleEnd - circleStart) / 360f, 1};
                    shader = new SweepGradient(centerX, centerY, colors, stops);
                    Matrix matrix = new Matrix();
                    // A SweepGradient starts at 3 o'clock, so it is rotated by circleStart about its
                    // centre to line its first colour up with the arc's first angle.
                    matrix.setRotate(circleStart, centerX, centerY);
                    shader.setLocalMatrix(matrix);
                } else {

                    float centerX_Radial = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
                    float centerY_Radial = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
                    int[] RadialColors = new int[]{Color.WHITE, Color.WHITE, gradientStartColor, gradientEndColor};
                    // Stops are fractions of the radius: everything inside the ring's inner edge
                    // stays white, and the two colours blend across the ring itself. With diameter
                    // 200 and circleWidth 20 the inner stop is 1 - 40 / 200 = 0.8, i.e. 80 of the
                    // 100 px radius, matching a 20 px stroke centred 10 px inside the rim.
                    float[] RadialStops = new float[]{0, 1.0f - (circleWidth * 2 / circleDiameter),  1.0f - (circleWidth * 2 / circleDiameter), 1};
                    shader = new RadialGradient(centerX_Radial, centerY_Radial, circleDiameter / 2, RadialColors, RadialStops, Shader.TileMode.CLAMP);
                }
                paint.setShader(shader);
            } else {
                // The paint persists across frames, so a shader left from an earlier gradient draw
                // would otherwise hide backgroundColor.
                paint.setShader(null);
                paint.setColor(backgroundColor);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circleWidth);
            // The bounds are inset by half the stroke width because a stroke is centred on its
            // path. This keeps the whole ring inside a circleDiameter square centred on the view.
            float left = getWidth() / 2 - circleDiameter/2 + circleWidth/2;
            float top = getHeight() / 2 - circleDiameter / 2 + circleWidth / 2;
            float right = getWidth() / 2 + circleDiameter/2 - circleWidth/2;
            float bottom = getHeight() / 2 + circleDiameter /2 - circleWidth/2;
            //背景
            RectF rectF = new RectF(left, top, right, bottom);
            // Angles are degrees measured clockwise from 3 o'clock, as Canvas.drawArc takes them.
            canvas.drawArc(rectF, circleStart, circleEnd - circleStart, false, paint);
            //进度
            if (progress > 0) {
                paint.setColor(progressColor);
                // The shader must be cleared here or it would override progressColor.
                paint.setShader(null);
                // Integer arithmetic: start 135, end 405 and progress 50 of 100 give a sweep of
                // 270 * 50 / 100 = 135 degrees.
                canvas.drawArc(rectF, circleStart, (circleEnd - circleStart) * progress / max, false, paint);
            }
        } else {
            if (isGradient) {
                if (gradientOrientation == 0) {
                    float startX = getPaddingLeft();
                    float endX = getWidth() - getPaddingRight();
                    int[] lineColors = new int[]{gradientStartColor, gradientEndColor};
                    // Horizontal gradient across the content width; CLAMP holds the end colours
                    // beyond it.
                    shader = new LinearGradient(startX, 0, endX, 0, lineColors, null, Shader.TileMode.CLAMP);
                } else {
                    float startY = getPaddingTop();
                    float endY = getHeight() - getPaddingBottom();
                    int[] lineColors = new int[]{gradientStartColor, gradientEndColor};
                    // Vertical gradient over the content height, with CLAMP beyond its ends.
                    shader = new LinearGradient(0, startY, 0, endY, lineColors, null, Shader.TileMode.CLAMP);
                }
                paint.setShader(shader);
            } else {
                paint.setShader(null);
                paint.setColor(backgroundColor);
            }
            // The line runs along the vertical centre of the content. Each end is inset by half
            // the view height because the square cap extends the stroke past each end point by
            // half its width, which is half the content height.
            canvas.drawLine(getHeight() / 2 + 1+ getPaddingLeft(), (getHeight() - getPaddingTop() - getPaddingBottom()) / 2+ getPaddingTop(), getWidth() - getHeight() / 2 - getPaddingRight(), (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop(), paint);
            if (progress > 0) {
                paint.setColor(progressColor);
                paint.setShader(null);
                // The progress end moves from the same start by (width - height - paddings) *
                // progress / max in integer math. E.g. width 500, height 20, no padding and
                // progress 50 of 100 give an end at 11 + 480 * 50 / 100 = 251.
                canvas.drawLine(getHeight() / 2 + 1 + getPaddingLeft(), (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop(), getHeight() / 2 + 1 + getPaddingLeft() + ((getWidth() - getHeight() - getPaddingLeft() - getPaddingRight()) * progress / max), (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop(), paint);
            }
        }
    }
}
