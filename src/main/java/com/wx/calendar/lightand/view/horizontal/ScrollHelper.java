package com.wx.calendar.lightand.view.horizontal;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a RecyclerView whose pages are as wide as the list (HorizontalPageLayoutManager): a drag
 * settles on the nearest page, a fling on the next one in its direction, scrollToPosition goes to
 * a page, and pageChangeListener hears of each page the list settles on.
 */
public class ScrollHelper {
    public RecyclerView recyclerView;
    public OnPageChangeListener pageChangeListener;
    private int page;
    private int startOffset;

    public final View.OnTouchListener touchListener = (v, event) -> {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The offset at touch-down decides which page a fling starts from.
            startOffset = recyclerView.computeHorizontalScrollOffset();
        }
        // Returns false so the RecyclerView still handles the touch.
        return false;
    };

    public final RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            int width = recyclerView.computeHorizontalScrollExtent();
            if (width == 0) {
                return false;
            }
            // Example: starting at 2160 with width 1080 and velocityX > 0 targets page 3, clamped
            // to the pages there are.
            int target = Math.max(0, Math.min(getPageCount() - 1, startOffset / width + Integer.signum(velocityX)));
            int dx = target * width - recyclerView.computeHorizontalScrollOffset();
            // Already there: returning false leaves the fling to RecyclerView.
            if (dx == 0) {
                return false;
            }
            recyclerView.smoothScrollBy(dx, 0);
            return true;
        }
    };

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            int width = rv.computeHorizontalScrollExtent();
            // Acts only once scrolling stops. Width 0 means no layout yet, which would divide by
            // zero.
            if (newState != RecyclerView.SCROLL_STATE_IDLE || width == 0) {
                return;
            }
            int offset = rv.computeHorizontalScrollOffset();
            int target = Math.round((float) offset / width);
            // Between pages the list snaps to the nearer one. That scroll ends in another idle
            // state, which then reports the page.
            if (target * width != offset) {
                rv.smoothScrollBy(target * width - offset, 0);
            } else if (target != page) {
                page = target;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChange(page);
                }
            }
        }
    };

    /** Starts again from the first page of the list's (new) layout manager. */
    public void updateLayoutManager() {
        // Only the page being counted is reset; the list itself does not move.
        page = 0;
    }

    /** Scrolls to a page; the listener hears of it once the list settles there. */
    public void scrollToPosition(int position) {
        int width = recyclerView.computeHorizontalScrollExtent();
        // The layout manager clamps the offset, so a page past the last stops at the end.
        recyclerView.smoothScrollBy(position * width - recyclerView.computeHorizontalScrollOffset(), 0);
    }

    public int getPageCount() {
        int width = recyclerView.computeHorizontalScrollExtent();
        // Counts whole pages: range / extent, or 0 before the list has a width.
        return width == 0 ? 0 : recyclerView.computeHorizontalScrollRange() / width;
    }

    public interface OnPageChangeListener {
        void onPageChange(int position);
    }
}
