// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX is not served on Maven Central): binds adapter items into child views that its LayoutManager measures and places, applies ItemDecorations' offsets, scrolls by touch drag, scrollBy and scrollToPosition. No recycling, item animation or fling momentum.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    final Recycler recycler = new Recycler();
    final State state = new State();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final Rect tmpRect = new Rect();
    private final AdapterDataObserver observer = new DataObserver();
    Adapter adapter;
    LayoutManager layout;
    private OnScrollListener scrollListener;
    private OnFlingListener flingListener;
    private ItemAnimator itemAnimator = new DefaultItemAnimator();
    private int scrollState = SCROLL_STATE_IDLE;
    private int layoutSuppressed;
    private final int touchSlop, minFlingVelocity, maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private int initialX, initialY, lastX, lastY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The library's constructor also reads the layoutManager XML attribute and creates that layout
     * manager; this stub reads only the touch and fling thresholds, so a layout manager set in XML
     * has no effect and one must be set in code.
     */
    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    // ---- adapter, layout manager, decorations, listeners ----
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
            this.adapter.onDetachedFromRecyclerView(this);
        }
        removeAllViews();
        recycler.holders.clear();
        recycler.pool.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
        }
        recycler.dataChanged = true;
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == this.layout) return;
        if (this.layout != null) this.layout.mRecyclerView = null;
        removeAllViews();
        this.layout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null) throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnFlingListener(OnFlingListener listener) {
        flingListener = listener;
    }

    /**
     * The library throws IllegalArgumentException when the view's parent is some other view; this
     * stub reads the holder from any view's LayoutParams and gives null when they are not
     * RecyclerView params.
     */
    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mViewHolder : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAdapterPosition();
    }

    // ---- measure and layout ----
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            defaultOnMeasure(widthSpec, heightSpec);
        } else if (layout.isAutoMeasureEnabled()) {
            defaultOnMeasure(widthSpec, heightSpec);
            boolean exact = MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY && MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY;
            if (exact || adapter == null) return;
            layout.setMeasureSpecs(widthSpec, heightSpec);
            state.measuring = true;
            dispatchLayout();
            state.measuring = false;
            layout.setMeasuredDimensionFromChildren(widthSpec, heightSpec);
        } else {
            layout.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    void defaultOnMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(LayoutManager.chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth()),
                LayoutManager.chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), getMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null || adapter == null) return;
        layout.setMeasureSpecs(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        dispatchLayout();
    }

    private void dispatchLayout() {
        layoutSuppressed++;
        try {
            recycler.sync();
            state.itemCount = adapter.getItemCount();
            layout.onLayoutChildren(recycler, state);
            layout.removeScrap();
        } finally {
            layoutSuppressed--;
        }
        invalidate();
    }

    /**
     * The library records a request made during layout or scroll as deferred instead of dropping
     * it; here any request while layoutSuppressed is above 0 is lost.
     */
    @Override
    public void requestLayout() {
        if (layoutSuppressed == 0) super.requestLayout();
    }

    Rect getItemDecorInsetsForChild(View child) {
        Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
        insets.set(0, 0, 0, 0);
        for (ItemDecoration decoration : decorations) {
            tmpRect.set(0, 0, 0, 0);
            decoration.getItemOffsets(tmpRect, child, this, state);
            insets.left += tmpRect.left;
            insets.top += tmpRect.top;
            insets.right += tmpRect.right;
            insets.bottom += tmpRect.bottom;
        }
        return insets;
    }

    /** Puts an item view back among the children (from the layout pass's scrap, or new). */
    void attachChild(View child, int index, List<View> scrap) {
        if (scrap.remove(child)) {
            attachViewToParent(child, index, child.getLayoutParams());
        } else if (child.getParent() != this) {
            if (child.getParent() instanceof ViewGroup) ((ViewGroup) child.getParent()).removeView(child);
            addViewInLayout(child, index, child.getLayoutParams(), true);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return layout == null ? new LayoutParams(getContext(), attrs) : layout.generateLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return layout == null ? new LayoutParams(p) : layout.generateLayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return layout == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) : layout.generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (layout == null || layout.checkLayoutParams((LayoutParams) p));
    }

    // ---- scrolling ----
    @Override
    public void scrollBy(int x, int y) {
        if (layout == null) return;
        scrollByInternal(layout.canScrollHorizontally() ? x : 0, layout.canScrollVertically() ? y : 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        // as the library: no absolute scrolling, use scrollToPosition
    }

    public void scrollToPosition(int position) {
        if (layout == null) return;
        setScrollState(SCROLL_STATE_IDLE);
        layout.scrollToPosition(position);
        awakenScrollBars();
    }

    /** Scrolls at once (no animation), reporting SETTLING then IDLE to the scroll listeners. */
    public void smoothScrollBy(int dx, int dy) {
        if (layout == null) return;
        if (!layout.canScrollHorizontally()) dx = 0;
        if (!layout.canScrollVertically()) dy = 0;
        if (dx == 0 && dy == 0) return;
        setScrollState(SCROLL_STATE_SETTLING);
        scrollByInternal(dx, dy);
        setScrollState(SCROLL_STATE_IDLE);
    }

    /**
     * Unlike the library, a scroll here is not dispatched to nested-scrolling parents, and no
     * onScrolled callback follows it.
     */
    boolean scrollByInternal(int x, int y) {
        if (adapter == null || layout == null) return false;
        int consumedX = 0, consumedY = 0;
        layoutSuppressed++;
        try {
            if (x != 0) consumedX = layout.scrollHorizontallyBy(x, recycler, state);
            if (y != 0) consumedY = layout.scrollVerticallyBy(y, recycler, state);
            layout.removeScrap();
        } finally {
            layoutSuppressed--;
        }
        if (consumedX == 0 && consumedY == 0) return false;
        awakenScrollBars();
        invalidate();
        return true;
    }

    void setScrollState(int newState) {
        if (newState == scrollState) return;
        scrollState = newState;
        if (scrollListener != null) scrollListener.onScrollStateChanged(this, newState);
    }

    /** Hands a fling to the OnFlingListener; without one there is no momentum and false is returned. */
    public boolean fling(int velocityX, int velocityY) {
        if (layout == null) return false;
        if (!layout.canScrollHorizontally() || Math.abs(velocityX) < minFlingVelocity) velocityX = 0;
        if (!layout.canScrollVertically() || Math.abs(velocityY) < minFlingVelocity) velocityY = 0;
        if (velocityX == 0 && velocityY == 0) return false;
        return flingListener != null && flingListener.onFling(velocityX, velocityY);
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return layout != null && layout.canScrollHorizontally() ? layout.computeHorizontalScrollOffset(state) : 0;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return layout != null && layout.canScrollHorizontally() ? layout.computeHorizontalScrollExtent(state) : 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return layout != null && layout.canScrollHorizontally() ? layout.computeHorizontalScrollRange(state) : 0;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return layout != null && layout.canScrollVertically() ? layout.computeVerticalScrollOffset(state) : 0;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return layout != null && layout.canScrollVertically() ? layout.computeVerticalScrollExtent(state) : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return layout != null && layout.canScrollVertically() ? layout.computeVerticalScrollRange(state) : 0;
    }

    // ---- touch: a drag past the touch slop along a scrollable axis scrolls the content ----
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (layout == null) return false;
        trackVelocity(e);
        int x = (int) (e.getX() + 0.5f), y = (int) (e.getY() + 0.5f);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = lastX = x;
                initialY = lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING) startDragPastSlop(x, y);
                break;
            case MotionEvent.ACTION_UP:
            // On ACTION_CANCEL the library's intercept path also stops the scroll and returns to
            // SCROLL_STATE_IDLE; here it only clears the tracker, so a drag state stays until
            // onTouchEvent sees an up or cancel.
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.clear();
                break;
            default:
                break;
        }
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (layout == null || !(layout.canScrollHorizontally() || layout.canScrollVertically())) return false;
        trackVelocity(e);
        int x = (int) (e.getX() + 0.5f), y = (int) (e.getY() + 0.5f);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = lastX = x;
                initialY = lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // When the drag starts on this move, the library scrolls the distance beyond the
                // slop at once; startDragPastSlop resets lastX/lastY to the current point, so here
                // the move that crosses the slop scrolls nothing.
                if (scrollState != SCROLL_STATE_DRAGGING) startDragPastSlop(x, y);
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    int dx = lastX - x, dy = lastY - y;
                    lastX = x;
                    lastY = y;
                    scrollBy(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int vx = (int) -velocityTracker.getXVelocity(), vy = (int) -velocityTracker.getYVelocity();
                velocityTracker.clear();
                if (!((vx != 0 || vy != 0) && fling(vx, vy))) setScrollState(SCROLL_STATE_IDLE);
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.clear();
                setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return true;
    }

    private void startDragPastSlop(int x, int y) {
        boolean start = false;
        if (layout.canScrollHorizontally() && Math.abs(x - initialX) > touchSlop) {
            lastX = x;
            start = true;
        }
        if (layout.canScrollVertically() && Math.abs(y - initialY) > touchSlop) {
            lastY = y;
            start = true;
        }
        if (!start) return;
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private void trackVelocity(MotionEvent e) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(e);
    }

    // ---- adapter changes reach the holders ----
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            recycler.dataChanged = true;
            requestLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (!recycler.inStep(Math.max(fromPosition, toPosition) < recycler.holders.size())) return;
            recycler.holders.add(toPosition, recycler.holders.remove(fromPosition));
            recycler.renumber();
        }
    }

    /** One holder per adapter position, created and bound when its view is first asked for. */
    public final class Recycler {
        final ArrayList<ViewHolder> holders = new ArrayList<>();
        /**
         * The library's pool keeps at most five holders per view type by default; this list keeps
         * every released holder.
         */
        final ArrayList<ViewHolder> pool = new ArrayList<>();
        boolean dataChanged;

        public View getViewForPosition(int position) {
            sync();
            if (position < 0 || position >= holders.size()) {
                throw new IndexOutOfBoundsException("Invalid item position " + position + ". Item count:" + holders.size());
            }
            ViewHolder holder = holders.get(position);
            if (holder == null) {
                int type = adapter.getItemViewType(position);
                for (int i = 0; i < pool.size() && holder == null; i++) {
                    if (pool.get(i).mItemViewType == type) holder = pool.remove(i);
                }
                if (holder == null) holder = adapter.createViewHolder(RecyclerView.this, type);
                holders.set(position, holder);
                adapter.bindViewHolder(holder, position);
            }
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            LayoutParams rvLp;
            if (lp == null) rvLp = (LayoutParams) generateDefaultLayoutParams();
            else if (!checkLayoutParams(lp)) rvLp = (LayoutParams) generateLayoutParams(lp);
            else rvLp = (LayoutParams) lp;
            rvLp.mViewHolder = holder;
            if (rvLp != lp) holder.itemView.setLayoutParams(rvLp);
            return holder.itemView;
        }

        /** After a change the adapter did not report, starts again from a clean list. */
        void sync() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (!dataChanged && holders.size() == count) return;
            for (ViewHolder holder : holders) release(holder);
            holders.clear();
            for (int i = 0; i < count; i++) holders.add(null);
            dataChanged = false;
        }

        /** True when the holders matched the adapter before this change; else the next layout starts clean. */
        boolean inStep(boolean fits) {
            boolean ok = !dataChanged && holders.size() == adapter.getItemCount() && fits;
            if (!ok) dataChanged = true;
            requestLayout();
            return ok;
        }

        /**
         * The library calls Adapter.onViewRecycled when a holder goes into the pool; release pools
         * it without that call, so onViewRecycled overrides never run.
         */
        void release(ViewHolder holder) {
            if (holder == null) return;
            holder.mPosition = NO_POSITION;
            pool.add(holder);
        }

        void renumber() {
            for (int i = 0; i < holders.size(); i++) {
                if (holders.get(i) != null) holders.get(i).mPosition = i;
            }
        }
    }

    public static class State {
        int itemCount;
        boolean measuring;

        public int getItemCount() {
            return itemCount;
        }

        public boolean isMeasuring() {
            return measuring;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created. Ensure that you are not passing 'true' to the attachToRoot parameter of LayoutInflater.inflate(..., boolean attachToRoot)");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            onBindViewHolder(holder, position);
        }

        public void onViewRecycled(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Places the item views. onLayoutChildren typically calls detachAndScrapAttachedViews, then per
     * item recycler.getViewForPosition, addView, measureChildWithMargins and layoutDecorated(WithMargins);
     * views taken out and not added back are removed when it returns.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        private int width, height, widthMode, heightMode;
        private final ArrayList<View> scrap = new ArrayList<>();

        public abstract LayoutParams generateDefaultLayoutParams();

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            return lp instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) lp) : new LayoutParams(lp);
        }

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        /** True: the RecyclerView measures a wrap_content side by laying out and bounding the children. */
        public boolean isAutoMeasureEnabled() {
            return false;
        }

        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            mRecyclerView.defaultOnMeasure(widthSpec, heightSpec);
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        public void scrollToPosition(int position) {
        }

        public int computeHorizontalScrollOffset(State state) {
            return 0;
        }

        public int computeHorizontalScrollExtent(State state) {
            return 0;
        }

        public int computeHorizontalScrollRange(State state) {
            return 0;
        }

        public int computeVerticalScrollOffset(State state) {
            return 0;
        }

        public int computeVerticalScrollExtent(State state) {
            return 0;
        }

        public int computeVerticalScrollRange(State state) {
            return 0;
        }

        public void requestLayout() {
            if (mRecyclerView != null) mRecyclerView.requestLayout();
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getWidthMode() {
            return widthMode;
        }

        public int getHeightMode() {
            return heightMode;
        }

        public int getPaddingLeft() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingLeft();
        }

        public int getPaddingTop() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingTop();
        }

        public int getPaddingRight() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingRight();
        }

        public int getPaddingBottom() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingBottom();
        }

        public int getItemCount() {
            Adapter a = mRecyclerView == null ? null : mRecyclerView.adapter;
            return a == null ? 0 : a.getItemCount();
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public void addView(View child) {
            addView(child, -1);
        }

        public void addView(View child, int index) {
            mRecyclerView.attachChild(child, index, scrap);
        }

        public void detachAndScrapAttachedViews(Recycler recycler) {
            for (int i = 0; i < getChildCount(); i++) scrap.add(getChildAt(i));
            mRecyclerView.detachAllViewsFromParent();
        }

        void removeScrap() {
            for (View v : scrap) mRecyclerView.removeDetachedView(v, false);
            scrap.clear();
        }

        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = mRecyclerView.getItemDecorInsetsForChild(child);
            int widthSpec = getChildMeasureSpec(width, widthMode, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                    + insets.left + insets.right + widthUsed, lp.width, canScrollHorizontally());
            int heightSpec = getChildMeasureSpec(height, heightMode, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin
                    + insets.top + insets.bottom + heightUsed, lp.height, canScrollVertically());
            child.measure(widthSpec, heightSpec);
        }

        /** Rect of the item offsets the decorations gave this child at its last measure. */
        Rect insets(View child) {
            return ((LayoutParams) child.getLayoutParams()).mDecorInsets;
        }

        public int getDecoratedMeasuredWidth(View child) {
            Rect insets = insets(child);
            return child.getMeasuredWidth() + insets.left + insets.right;
        }

        public int getDecoratedMeasuredHeight(View child) {
            Rect insets = insets(child);
            return child.getMeasuredHeight() + insets.top + insets.bottom;
        }

        public int getDecoratedLeft(View child) {
            return child.getLeft() - insets(child).left;
        }

        public int getDecoratedTop(View child) {
            return child.getTop() - insets(child).top;
        }

        public int getDecoratedRight(View child) {
            return child.getRight() + insets(child).right;
        }

        public int getDecoratedBottom(View child) {
            return child.getBottom() + insets(child).bottom;
        }

        public void layoutDecorated(View child, int left, int top, int right, int bottom) {
            Rect insets = insets(child);
            child.layout(left + insets.left, top + insets.top, right - insets.right, bottom - insets.bottom);
        }

        public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            layoutDecorated(child, left + lp.leftMargin, top + lp.topMargin, right - lp.rightMargin, bottom - lp.bottomMargin);
        }

        public void offsetChildrenHorizontal(int dx) {
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).offsetLeftAndRight(dx);
        }

        public void offsetChildrenVertical(int dy) {
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).offsetTopAndBottom(dy);
        }

        public static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            int resultSize = 0, resultMode = MeasureSpec.UNSPECIFIED;
            if (childDimension >= 0) {
                resultSize = childDimension;
                resultMode = MeasureSpec.EXACTLY;
            } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                if (!canScroll || parentMode != MeasureSpec.UNSPECIFIED) {
                    resultSize = size;
                    resultMode = parentMode;
                }
            } else if (!canScroll) {
                resultSize = size;
                resultMode = parentMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST;
            }
            return MeasureSpec.makeMeasureSpec(resultSize, resultMode);
        }

        public static int chooseSize(int spec, int desired, int min) {
            int mode = MeasureSpec.getMode(spec), size = MeasureSpec.getSize(spec);
            if (mode == MeasureSpec.EXACTLY) return size;
            if (mode == MeasureSpec.AT_MOST) return Math.min(size, Math.max(desired, min));
            return Math.max(desired, min);
        }

        void setMeasureSpecs(int widthSpec, int heightSpec) {
            width = MeasureSpec.getSize(widthSpec);
            widthMode = MeasureSpec.getMode(widthSpec);
            height = MeasureSpec.getSize(heightSpec);
            heightMode = MeasureSpec.getMode(heightSpec);
        }

        void setMeasuredDimensionFromChildren(int widthSpec, int heightSpec) {
            if (getChildCount() == 0) {
                mRecyclerView.defaultOnMeasure(widthSpec, heightSpec);
                return;
            }
            int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                minX = Math.min(minX, getDecoratedLeft(child) - lp.leftMargin);
                minY = Math.min(minY, getDecoratedTop(child) - lp.topMargin);
                maxX = Math.max(maxX, getDecoratedRight(child) + lp.rightMargin);
                maxY = Math.max(maxY, getDecoratedBottom(child) + lp.bottomMargin);
            }
            mRecyclerView.setMeasuredDimension(chooseSize(widthSpec, maxX - minX + getPaddingLeft() + getPaddingRight(), mRecyclerView.getMinimumWidth()),
                    chooseSize(heightSpec, maxY - minY + getPaddingTop() + getPaddingBottom(), mRecyclerView.getMinimumHeight()));
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    /**
     * The library's listener also has onScrolled(recyclerView, dx, dy), called after each scroll;
     * this stub's listener hears only scroll state changes.
     */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    public abstract static class OnFlingListener {
        public abstract boolean onFling(int velocityX, int velocityY);
    }

    /** Its durations are kept; the stand-in changes items without animating them. */
    public abstract static class ItemAnimator {
        private long addDuration = 120, removeDuration = 120;

        public long getAddDuration() {
            return addDuration;
        }

        public void setAddDuration(long addDuration) {
            this.addDuration = addDuration;
        }

        public long getRemoveDuration() {
            return removeDuration;
        }

        public void setRemoveDuration(long removeDuration) {
            this.removeDuration = removeDuration;
        }
    }
}
