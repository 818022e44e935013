// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX is not served on Maven Central): every item laid out in one column (VERTICAL) or row (HORIZONTAL), scrolled by an offset kept within the content.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int mOrientation = VERTICAL;
    private int offset;
    private int contentSize;
    private int pendingPosition = RecyclerView.NO_POSITION;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** Every caller lays out from the start: reverseLayout is false. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * The library changes nothing and requests no layout when the orientation is already the one
     * given; this stub always requests a layout.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) throw new IllegalArgumentException("invalid orientation:" + orientation);
        mOrientation = orientation;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    /** Items per line: 1 here, the span count in a grid. */
    int lineLength() {
        return 1;
    }

    /** Measures an item as the index-th of its line; crossSpace is the room across the lines. */
    void measureItem(View child, int index, int crossSpace) {
        measureChildWithMargins(child, 0, 0);
    }

    /** Called once a line is measured, with the size of its largest item. */
    void onLineMeasured(View[] views, int from, int to, int lineSize, int crossSpace) {
    }

    /** Where the index-th item of a line starts across the lines. */
    int crossOffset(int index, int crossSpace) {
        return 0;
    }

    int mainSize(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return mOrientation == VERTICAL ? getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
                : getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int crossSize(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return mOrientation == VERTICAL ? getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin
                : getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    private int space() {
        return mOrientation == VERTICAL ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        boolean vertical = mOrientation == VERTICAL;
        int count = state.getItemCount(), perLine = lineLength();
        int crossSpace = vertical ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
        View[] views = new View[count];
        int[] starts = new int[count];
        int main = 0;
        // Unlike the library, which binds and lays out only the items that fit in the visible
        // area, this loop binds, measures and places every adapter item on each layout, so each
        // pass touches all items however long the list.
        for (int first = 0; first < count; first += perLine) {
            int end = Math.min(count, first + perLine), lineSize = 0;
            for (int p = first; p < end; p++) {
                views[p] = recycler.getViewForPosition(p);
                addView(views[p]);
                measureItem(views[p], p - first, crossSpace);
                lineSize = Math.max(lineSize, mainSize(views[p]));
            }
            onLineMeasured(views, first, end, lineSize, crossSpace);
            for (int p = first; p < end; p++) starts[p] = main;
            main += lineSize;
        }
        contentSize = main;
        int space = space(), off = offset;
        if (pendingPosition >= 0 && pendingPosition < count) {
            int start = starts[pendingPosition], end = start + mainSize(views[pendingPosition]);
            if (start < off || end - start > space) off = start;
            else if (end > off + space) off = end - space;
        }
        // The library keeps an anchor item in place across layouts; this stub keeps only the pixel
        // offset and clamps it to 0..contentSize-space. For example, with content 1000 and space
        // 400, a kept offset of 700 becomes 600.
        off = Math.max(0, Math.min(off, contentSize - space));
        if (!state.isMeasuring()) {
            offset = off;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        int mainStart = vertical ? getPaddingTop() : getPaddingLeft(), crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        for (int p = 0; p < count; p++) {
            int size = mainSize(views[p]);
            int m = mainStart + starts[p] - off;
            int c = crossStart + crossOffset(p % perLine, crossSpace);
            if (vertical) layoutDecoratedWithMargins(views[p], c, m, c + crossSize(views[p]), m + size);
            else layoutDecoratedWithMargins(views[p], m, c, m + size, c + crossSize(views[p]));
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scrollBy(dy) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scrollBy(dx) : 0;
    }

    /**
     * Unlike the library, no views are added or recycled while scrolling: every child is already
     * laid out, so all of them are only moved by the consumed distance.
     */
    private int scrollBy(int distance) {
        int next = Math.max(0, Math.min(offset + distance, contentSize - space()));
        int consumed = next - offset;
        offset = next;
        if (mOrientation == VERTICAL) offsetChildrenVertical(-consumed);
        else offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    /** The next layout scrolls the least that shows the item whole (its start when it is larger than the list). */
    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mOrientation == VERTICAL ? offset : 0;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return mOrientation == VERTICAL ? Math.min(space(), contentSize) : 0;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mOrientation == VERTICAL ? contentSize : 0;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? offset : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? Math.min(space(), contentSize) : 0;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? contentSize : 0;
    }
}
