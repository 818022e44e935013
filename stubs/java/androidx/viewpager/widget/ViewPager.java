// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX is not served on Maven Central): a PagerAdapter's pages side by side, the current one and offscreenPageLimit on each side instantiated; a horizontal drag moves to the next page. Page changes take effect at once (no scroll animation).
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a PagerAdapter's pages in a row, each one client width wide at left padding plus width
 * times its position. populate instantiates the current page and up to the offscreen limit on each
 * side, destroys those outside that range, and keeps mItems sorted by position. Drag gestures move
 * the scroll position directly, and on release determineTargetPage picks the page to settle on.
 * Unlike the library ViewPager, every page change, including smooth ones, jumps straight to its
 * scroll position with no animation.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    static class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mInLayout, mFirstLayout = true, mIsBeingDragged, mIsUnableToDrag;
    private float mInitialMotionX, mInitialMotionY, mLastMotionX;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop, mMinimumVelocity, mMaximumVelocity, mFlingDistance;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinimumVelocity = (int) (400 * context.getResources().getDisplayMetrics().density);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int) (25 * context.getResources().getDisplayMetrics().density);
    }

    // ---- adapter and pages ----
    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.setViewPagerObserver(null);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) mAdapter.destroyItem(this, ii.position, ii.object);
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setViewPagerObserver(mObserver);
            if (mFirstLayout) requestLayout();
            else populate();
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, !mFirstLayout, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /** Pages kept on each side of the current one (at least 1). */
    public void setOffscreenPageLimit(int limit) {
        limit = Math.max(1, limit);
        if (limit != mOffscreenPageLimit) {
            mOffscreenPageLimit = limit;
            populate();
        }
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        if (!always && mCurItem == item && mItems.size() != 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean dispatchSelected = mCurItem != item;
        if (mFirstLayout) {
            mCurItem = item;
            if (dispatchSelected) dispatchOnPageSelected(item);
            requestLayout();
        } else {
            populate(item);
            scrollToItem(item, smoothScroll, dispatchSelected);
        }
    }

    /**
     * In this stub a smooth scroll does not animate as the library's does. It reports
     * onPageSelected, goes to SETTLING, jumps to destX and returns to IDLE within the same call,
     * so listeners see SETTLING and IDLE back to back with one onPageScrolled between them.
     */
    private void scrollToItem(int item, boolean smoothScroll, boolean dispatchSelected) {
        int destX = getClientWidth() * item;
        if (smoothScroll) {
            if (dispatchSelected) dispatchOnPageSelected(item);
            setScrollState(SCROLL_STATE_SETTLING);
        }
        scrollTo(destX, 0);
        pageScrolled(destX);
        setScrollState(SCROLL_STATE_IDLE);
        if (!smoothScroll && dispatchSelected) dispatchOnPageSelected(item);
    }

    void populate() {
        populate(mCurItem);
    }

    /** Makes newCurrentItem current: instantiates the pages within the limit around it and destroys the others. */
    void populate(int newCurrentItem) {
        mCurItem = newCurrentItem;
        if (mAdapter == null) return;
        mAdapter.startUpdate(this);
        int count = mAdapter.getCount();
        int start = Math.max(0, mCurItem - mOffscreenPageLimit), end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            if (ii.position < start || ii.position > end) {
                mItems.remove(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            if (infoForPosition(pos) != null) continue;
            ItemInfo ii = new ItemInfo();
            ii.position = pos;
            ii.object = mAdapter.instantiateItem(this, pos);
            mItems.add(ii);
        }
        mItems.sort((a, b) -> a.position - b.position);
        ItemInfo cur = infoForPosition(mCurItem);
        mAdapter.setPrimaryItem(this, mCurItem, cur != null ? cur.object : null);
        mAdapter.finishUpdate(this);
    }

    void dataSetChanged() {
        int count = mAdapter.getCount();
        boolean needPopulate = mItems.size() < mOffscreenPageLimit * 2 + 1 && mItems.size() < count;
        int newCurrItem = mCurItem;
        boolean isUpdating = false;
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) continue;
            if (newPos == PagerAdapter.POSITION_NONE) {
                mItems.remove(i--);
                if (!isUpdating) {
                    mAdapter.startUpdate(this);
                    isUpdating = true;
                }
                mAdapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;
                if (mCurItem == ii.position) newCurrItem = Math.max(0, Math.min(mCurItem, count - 1));
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == mCurItem) newCurrItem = newPos;
                ii.position = newPos;
                needPopulate = true;
            }
        }
        if (isUpdating) mAdapter.finishUpdate(this);
        mItems.sort((a, b) -> a.position - b.position);
        if (needPopulate) setCurrentItemInternal(newCurrItem, false, true);
        requestLayout();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) return ii;
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) return ii;
        }
        return null;
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    // ---- listeners ----
    private void dispatchOnPageSelected(int position) {
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageSelected(position);
    }

    private void setScrollState(int newState) {
        if (mScrollState == newState) return;
        mScrollState = newState;
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrollStateChanged(newState);
    }

    private void pageScrolled(int xpos) {
        int width = getClientWidth();
        int position = width == 0 ? mCurItem : xpos / width;
        int offsetPixels = width == 0 ? 0 : xpos - position * width;
        onPageScrolled(position, width == 0 ? 0f : (float) offsetPixels / width, offsetPixels);
    }

    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrolled(position, offset, offsetPixels);
    }

    // ---- views ----
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!checkLayoutParams(params)) params = generateLayoutParams(params);
        if (mInLayout) addViewInLayout(child, index, params);
        else super.addView(child, index, params);
    }

    @Override
    public void removeView(View view) {
        if (mInLayout) removeViewInLayout(view);
        else super.removeView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFirstLayout = true;
    }

    /** Width is the given size; pages get it exactly. A height that is not exact wraps the tallest page. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec), heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int vPadding = getPaddingTop() + getPaddingBottom();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - vPadding), heightMode);
        mInLayout = true;
        populate();
        mInLayout = false;
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(childWidthSpec, childHeightSpec);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        // Unlike the library ViewPager, whose height is the spec's size in every mode, this stub
        // wraps the tallest page plus vertical padding when the height is not EXACTLY. For
        // example, under AT_MOST 800 with pages 300 and 450 tall and 20 px of vertical padding, it
        // measures 470. Pages here also get the parent's height mode, where the library measures
        // them EXACTLY.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : heightMode == MeasureSpec.AT_MOST ? Math.min(heightSize, tallest + vPadding) : tallest + vPadding;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getClientWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            if (ii == null || child.getVisibility() == GONE) continue;
            int left = getPaddingLeft() + width * ii.position;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (mFirstLayout) {
            scrollTo(width * mCurItem, 0);
            pageScrolled(width * mCurItem);
        } else if (!mIsBeingDragged && getScrollX() != width * mCurItem) {
            scrollTo(width * mCurItem, 0);
        }
        mFirstLayout = false;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    // ---- touch: a horizontal drag past the slop pages, unless a child under it can scroll that way ----
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (mIsBeingDragged) return true;
            if (mIsUnableToDrag) return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mLastMotionX = mInitialMotionX = ev.getX();
            mInitialMotionY = ev.getY();
            mIsUnableToDrag = false;
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float x = ev.getX(), dx = x - mLastMotionX, xDiff = Math.abs(dx), yDiff = Math.abs(ev.getY() - mInitialMotionY);
            if (dx != 0 && canScroll(this, false, (int) dx, (int) x, (int) ev.getY())) {
                mLastMotionX = x;
                mIsUnableToDrag = true;
                return false;
            }
            if (xDiff > mTouchSlop && xDiff * 0.5f > yDiff) startDrag(dx);
            else if (yDiff > mTouchSlop) mIsUnableToDrag = true;
            if (mIsBeingDragged) performDrag(x);
        }
        trackVelocity(ev);
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float dx = ev.getX() - mLastMotionX;
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mInitialMotionY)) startDrag(dx);
                }
                if (mIsBeingDragged) performDrag(ev.getX());
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    int width = getClientWidth();
                    int currentPage = width == 0 ? mCurItem : getScrollX() / width;
                    float pageOffset = width == 0 ? 0f : (float) (getScrollX() - currentPage * width) / width;
                    int target = determineTargetPage(currentPage, pageOffset, velocity, (int) (ev.getX() - mInitialMotionX));
                    resetTouch();
                    // With no animation in this stub, a release lands on the target page at once,
                    // and listeners get SETTLING and then IDLE right away.
                    setCurrentItemInternal(target, true, true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    resetTouch();
                    // A cancelled drag snaps straight back to the current page here rather than
                    // animating as the library does.
                    scrollToItem(mCurItem, true, false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag(float dx) {
        mIsBeingDragged = true;
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        setScrollState(SCROLL_STATE_DRAGGING);
        mLastMotionX = dx > 0 ? mInitialMotionX + mTouchSlop : mInitialMotionX - mTouchSlop;
    }

    private void performDrag(float x) {
        float scrollX = getScrollX() + mLastMotionX - x;
        mLastMotionX = x;
        int width = getClientWidth();
        if (!mItems.isEmpty()) {
            float left = width * mItems.get(0).position, right = width * mItems.get(mItems.size() - 1).position;
            scrollX = Math.max(left, Math.min(scrollX, right));
        }
        mLastMotionX += scrollX - (int) scrollX;
        scrollTo((int) scrollX, getScrollY());
        pageScrolled((int) scrollX);
    }

    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaX) {
        int target;
        if (Math.abs(deltaX) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
            target = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            target = currentPage + (int) (pageOffset + (currentPage >= mCurItem ? 0.4f : 0.6f));
        }
        if (!mItems.isEmpty()) target = Math.max(mItems.get(0).position, Math.min(target, mItems.get(mItems.size() - 1).position));
        return target;
    }

    private void resetTouch() {
        mIsBeingDragged = false;
        mIsUnableToDrag = false;
        if (mVelocityTracker != null) mVelocityTracker.clear();
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
    }

    /** Whether a child under (x, y) can itself scroll horizontally by dx. */
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int scrollX = v.getScrollX(), scrollY = v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScroll(child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        return checkV && v.canScrollHorizontally(-dx);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
