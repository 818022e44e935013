/*
 * Places children in rows. Each child goes to the right of the previous one until it would pass
 * the content width, and then a new row starts below the tallest child of the row above. onMeasure
 * and onLayout use the same wrapping rule, so the rows that are measured match the rows that are
 * laid out. Child margins are not counted.
 */
package com.wx.calendar.lightand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping into a new row where the width runs out
 * (the 宜/忌 word tags of an hour).
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the width inside the padding. With an UNSPECIFIED spec it can be 0 or less, and
        // then every child after the first wraps.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps a child that is too wide on the current row instead of first
            // leaving an empty row. For example, width 300 with children 120, 120 and 100 gives
            // rows of 120+120 and 100.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the finished rows plus the last open row; resolveSize keeps both sizes
        // within the parent's limits.
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same wrap rule as onMeasure, with x counted from the left padding.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
