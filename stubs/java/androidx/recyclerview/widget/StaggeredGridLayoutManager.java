// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (AndroidX is not served on Maven Central): spanCount lanes, each item put at the end of the shortest lane, scrolled by an offset kept within the content.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    private final int mSpanCount;
    private final int mOrientation;
    private int offset, contentSize;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = spanCount;
        mOrientation = orientation;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public int getOrientation() {
        return mOrientation;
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

    private int space() {
        return mOrientation == VERTICAL ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        boolean vertical = mOrientation == VERTICAL;
        int crossSpace = vertical ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
        int laneSize = crossSpace / mSpanCount;
        int[] laneEnds = new int[mSpanCount];
        offset = Math.max(0, Math.min(offset, contentSize - space()));
        for (int p = 0; p < state.getItemCount(); p++) {
            View child = recycler.getViewForPosition(p);
            addView(child);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int lane = 0;
            for (int i = 1; i < mSpanCount; i++) if (laneEnds[i] < laneEnds[lane]) lane = i;
            lp.mSpanIndex = lane;
            mRecyclerView.getItemDecorInsetsForChild(child);
            int h = insets(child).left + insets(child).right + lp.leftMargin + lp.rightMargin;
            int v = insets(child).top + insets(child).bottom + lp.topMargin + lp.bottomMargin;
            int cross = getChildMeasureSpec(laneSize, View.MeasureSpec.EXACTLY, vertical ? h : v, vertical ? lp.width : lp.height, false);
            int main = getChildMeasureSpec(vertical ? getHeight() : getWidth(), vertical ? getHeightMode() : getWidthMode(), vertical ? v : h,
                    vertical ? lp.height : lp.width, true);
            child.measure(vertical ? cross : main, vertical ? main : cross);
            int size = vertical ? child.getMeasuredHeight() + v : child.getMeasuredWidth() + h;
            int m = (vertical ? getPaddingTop() : getPaddingLeft()) + laneEnds[lane] - offset;
            int c = (vertical ? getPaddingLeft() : getPaddingTop()) + lane * laneSize;
            if (vertical) layoutDecoratedWithMargins(child, c, m, c + laneSize, m + size);
            else layoutDecoratedWithMargins(child, m, c, m + size, c + laneSize);
            laneEnds[lane] += size;
        }
        contentSize = 0;
        for (int end : laneEnds) contentSize = Math.max(contentSize, end);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scrollBy(dy) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scrollBy(dx) : 0;
    }

    private int scrollBy(int distance) {
        int next = Math.max(0, Math.min(offset + distance, contentSize - space()));
        int consumed = next - offset;
        offset = next;
        if (mOrientation == VERTICAL) offsetChildrenVertical(-consumed);
        else offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        int mSpanIndex = -1;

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
