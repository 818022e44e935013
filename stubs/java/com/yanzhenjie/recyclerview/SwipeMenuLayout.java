// Stand-in for yanzhenjie SwipeRecyclerView 1.x com.yanzhenjie.recyclerview.SwipeMenuLayout (not served on Maven Central): a row of a SwipeRecyclerView with its right menu past
// its right edge; a drag to the left slides the menu in (kept open past half its width), a tap on an item reports it. Moves at once, without animation.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuLayout extends ViewGroup {
    private final LinearLayout rightMenu;
    private final int touchSlop;
    private View content;
    private float downX, downY;
    private int downScroll;
    private boolean swiping;

    public SwipeMenuLayout(Context context) {
        super(context);
        rightMenu = new LinearLayout(context);
        addView(rightMenu);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setContentView(View content) {
        this.content = content;
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
        addView(content, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
    }

    void setRightMenu(SwipeMenu menu, RecyclerView.ViewHolder holder, OnItemMenuClickListener listener) {
        scrollTo(0, 0);
        rightMenu.removeAllViews();
        for (SwipeMenuItem item : menu.getMenuItems()) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.text);
            if (item.textColor != null) button.setTextColor(ColorStateList.valueOf(item.textColor));
            button.setBackground(item.background);
            button.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(new SwipeMenuBridge(this), holder.getAdapterPosition());
            });
            rightMenu.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
    }

    public void smoothCloseMenu() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 0; i < rightMenu.getChildCount(); i++) {
            View button = rightMenu.getChildAt(i);
            if (button.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) button.getLayoutParams().height = height;
        }
        rightMenu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        content.layout(0, 0, width, content.getMeasuredHeight());
        rightMenu.layout(width, 0, width + rightMenu.getMeasuredWidth(), rightMenu.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            downScroll = getScrollX();
            swiping = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping) {
            float dx = e.getX() - downX;
            swiping = rightMenu.getChildCount() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY);
            if (swiping) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int menuWidth = rightMenu.getWidth();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!swiping) onInterceptTouchEvent(e);
                if (swiping) scrollTo(Math.max(0, Math.min(menuWidth, downScroll + (int) (downX - e.getX()))), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) scrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                swiping = false;
                break;
            default:
                break;
        }
        return true;
    }
}
