package com.wx.calendar.lightand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A vertical scroll view that judges each drag: a mostly sideways one is left to the children (the
 * horizontal lists and the trend chart) instead of scrolling the page.
 */
public class JudgeNestedScrollView extends ScrollView {
    private float downX, downY;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is kept so that every move is compared with where the drag began.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            // Not intercepting lets the child keep a sideways move. A vertical move still goes to
            // ScrollView below.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
