/*
 * Draws one day's high and low temperatures as two dots, each labelled with its degree value above
 * or below it. Callers set the minTemp..maxTemp range and the two temperatures. The view then maps
 * them linearly into the height left after reserving two text sizes at the top and two at the
 * bottom. Each draw stores the dot coordinates and the view width in fields, which the getters
 * expose.
 */
package com.wx.calendar.lightand.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Temperature15DayView extends View {

    public Paint linePaint;
    public Paint pointTopPaint;
    public Paint pointBottomPaint;
    public Paint textPaint;
    /**
     * Copied from getWidth on each draw; 0 until the first draw.
     */
    public int width;
    public int textSize = 40;
    public int lineColor;
    public int pointTopColor;
    public int pointBottomColor;
    public int textColor;
    public int maxTemp, minTemp, temperatureDay, temperatureNight;
    public int xPointDay, yPointDay, xPointNight, yPointNight;
    public int radius = 5;

    public Temperature15DayView(Context context) {
        this(context, null);
    }

    public Temperature15DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours must be set before initPaints copies them into the paints.
        initColors();
        initPaints();
    }

    public Temperature15DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public final void initColors() {
        lineColor = 0xFF93A122;
        textColor = 0xFF282828;
        pointTopColor = Color.parseColor("#EECA6D");
        pointBottomColor = Color.parseColor("#8CC9FD");
    }

    /**
     * The paints take the colour fields' values at this moment. The colour setters below change
     * only the fields, so the paints keep these colours.
     */
    public final void initPaints() {
        pointTopPaint = new Paint();
        pointBottomPaint = new Paint();
        linePaint = new Paint();
        textPaint = new Paint();
        linePaint.setColor(lineColor);
        pointTopPaint.setColor(pointTopColor);
        pointTopPaint.setAntiAlias(true);
        pointBottomPaint.setColor(pointBottomColor);
        pointBottomPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 高温点的位置
        int xPointTop = getWidth() / 2;
        // Maps the temperature into a band of height - 4 * textSize, shifted down by 2 * textSize,
        // with maxTemp at the top. E.g. height 400, textSize 40, range 10..30 and day 25: the band
        // is 240, 240 - 15 * 240 / 20 = 60, plus 80 gives y 140.
        int yPointTop = (int) ((getHeight() - (textSize * 4)) - (temperatureDay - minTemp) * (getHeight() - (textSize * 4)) * 1.0f / (maxTemp - minTemp)) + textSize * 2;
        // 低温点的位置
        int xPointBottom = getWidth() / 2;
        // Same mapping; a night value of 15 gives 240 - 60 + 80 = 260, lower than the day dot.
        int yPointBottom = (int) ((getHeight() - (textSize * 4)) - (temperatureNight - minTemp) * (getHeight() - (textSize * 4)) * 1.0f / (maxTemp - minTemp)) + textSize * 2;
        //高温点
        xPointDay = xPointTop;
        // These fields keep the dot positions of the last frame for the getters; before any draw
        // they read 0.
        yPointDay = yPointTop;
        //低温点
        xPointNight = xPointBottom;
        yPointNight = yPointBottom;
        //总宽度
        width = getWidth();
        //绘制温度点
        canvas.drawCircle(xPointTop, yPointTop, radius, pointTopPaint);
        canvas.drawCircle(xPointBottom, yPointBottom, radius, pointBottomPaint);

        // 绘制中间"高温-低温"数字
        String maxString = temperatureDay + "\u00B0";
        String minString = temperatureNight + "\u00B0";
        float textWidth = textPaint.measureText(maxString);
        float textMinWidth = textPaint.measureText(minString);
        // Full line height from ascent to descent, used to space the labels from the dots.
        float textHeight = textPaint.descent() - textPaint.ascent();
        // 高温数字的位置
        float xTextTop = getWidth() / 2 - textWidth / 2f;
        // drawText puts the baseline at y, so the high label's baseline sits half a line above the
        // dot's top edge.
        float yTextTop = yPointTop - radius - textHeight / 2f;
        // 低温数字的位置
        float xTextBottom = getWidth() / 2 - textMinWidth / 2f;
        // The low label's baseline is a full line below the dot's bottom edge, so its glyphs clear
        // the dot.
        float yTextBottom = yPointBottom + radius + textHeight;

        canvas.drawText(maxString, xTextTop, yTextTop, textPaint);
        canvas.drawText(minString, xTextBottom, yTextBottom, textPaint);
    }

    public int getmWidth() {
        return width;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getPointTopColor() {
        return pointTopColor;
    }

    public void setPointTopColor(int pointTopColor) {
        this.pointTopColor = pointTopColor;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    /**
     * The range and temperature setters don't invalidate; new values show at the next redraw.
     */
    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public int getTemperatureDay() {
        return temperatureDay;
    }

    public void setTemperatureDay(int temperatureDay) {
        this.temperatureDay = temperatureDay;
    }

    public int getTemperatureNight() {
        return temperatureNight;
    }

    public void setTemperatureNight(int temperatureNight) {
        this.temperatureNight = temperatureNight;
    }

    public int getxPointDay() {
        return xPointDay;
    }

    public void setxPointDay(int xPointDay) {
        this.xPointDay = xPointDay;
    }

    public int getxPointNight() {
        return xPointNight;
    }

    public void setxPointNight(int xPointNight) {
        this.xPointNight = xPointNight;
    }

    public int getyPointDay() {
        return yPointDay;
    }

    public void setyPointDay(int yPointDay) {
        this.yPointDay = yPointDay;
    }

    public int getyPointNight() {
        return yPointNight;
    }

    public void setyPointNight(int yPointNight) {
        this.yPointNight = yPointNight;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // The only setter here that requests a redraw itself.
        invalidate();
    }
}
