// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX is not served on Maven Central): LinearLayoutManager lines of spanCount items, each item one span wide and as tall (wide) as the largest of its line.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManager extends LinearLayoutManager {
    private int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    /**
     * The library returns at once when the count is unchanged; this stub requests a new layout on
     * every call, even with the same count.
     */
    public void setSpanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        mSpanCount = spanCount;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == HORIZONTAL ? new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    int lineLength() {
        return mSpanCount;
    }

    @Override
    int crossOffset(int span, int crossSpace) {
        return span * crossSpace / mSpanCount;
    }

    @Override
    void measureItem(View child, int span, int crossSpace) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.mSpanIndex = span;
        mRecyclerView.getItemDecorInsetsForChild(child);
        measureCell(child, crossSpace, -1);
    }

    @Override
    void onLineMeasured(View[] views, int from, int to, int lineSize, int crossSpace) {
        for (int p = from; p < to; p++) {
            if (mainSize(views[p]) != lineSize) measureCell(views[p], crossSpace, lineSize);
        }
    }

    /** Measures a child to its span's width across the lines and, when lineSize >= 0, to that size along them. */
    private void measureCell(View child, int crossSpace, int lineSize) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Rect insets = insets(child);
        int h = insets.left + insets.right + lp.leftMargin + lp.rightMargin, v = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        boolean vertical = mOrientation == VERTICAL;
        int cell = crossOffset(lp.mSpanIndex + 1, crossSpace) - crossOffset(lp.mSpanIndex, crossSpace);
        int cross = getChildMeasureSpec(cell, View.MeasureSpec.EXACTLY, vertical ? h : v, vertical ? lp.width : lp.height, false);
        int main = lineSize >= 0 ? View.MeasureSpec.makeMeasureSpec(Math.max(0, lineSize - (vertical ? v : h)), View.MeasureSpec.EXACTLY)
                : getChildMeasureSpec(vertical ? getHeight() : getWidth(), vertical ? getHeightMode() : getWidthMode(), vertical ? v : h,
                vertical ? lp.height : lp.width, true);
        child.measure(vertical ? cross : main, vertical ? main : cross);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public static final int INVALID_SPAN_ID = -1;
        int mSpanIndex = INVALID_SPAN_ID;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getSpanIndex() {
            return mSpanIndex;
        }
    }
}
