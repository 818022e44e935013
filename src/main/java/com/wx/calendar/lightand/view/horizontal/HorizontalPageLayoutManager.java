/*
 * Keeps a single horizontal scroll offset and places every item from it. Item p goes to page p /
 * (rows*columns) and slot p % (rows*columns), filled row by row, and each item is sized exactly to
 * its cell. onLayoutChildren lays out all items at once without recycling off-screen ones, and
 * scrollHorizontallyBy only shifts them, clamped between the first and last page. The compute
 * methods report the offset, one page width as the extent, and all pages as the range;
 * ScrollHelper divides these to find pages.
 */
package com.wx.calendar.lightand.view.horizontal;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages side by side, each page the list's width with rows x columns items
 * filled row by row; the list scrolls horizontally across the pages.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    private int offsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pages() {
        // Ceiling division: 13 items at 2x4 give (13+7)/8 = 2 pages, and 0 items give 0.
        return (getItemCount() + rows * columns - 1) / (rows * columns);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = pageWidth();
        // Integer division, so leftover pixels stay empty at the right of each page.
        int itemWidth = width / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        // Clamped again because the item count or width may have changed since the last scroll.
        // With no items the offset becomes 0.
        offsetX = Math.max(0, Math.min(offsetX, (pages() - 1) * width));
        for (int p = 0; p < state.getItemCount(); p++) {
            View view = recycler.getViewForPosition(p);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            int index = p % (rows * columns);
            // For example, with rows 2, columns 4 and width 800, item 13 is on page 1 at index 5,
            // which is column 1 and row 1. Its left is the left padding + 800 + 200 - offsetX.
            int left = getPaddingLeft() + p / (rows * columns) * width + index % columns * itemWidth - offsetX;
            int top = getPaddingTop() + index / columns * itemHeight;
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The clamp stops the list from scrolling before the first page or past the last one.
        int next = Math.max(0, Math.min(offsetX + dx, (pages() - 1) * pageWidth()));
        int consumed = next - offsetX;
        offsetX = next;
        // Children move opposite to the scroll. Returning only the consumed amount tells
        // RecyclerView how much of dx was actually scrolled.
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // Range minus extent equals the largest offset that scrollHorizontallyBy allows.
        return pages() * pageWidth();
    }
}
