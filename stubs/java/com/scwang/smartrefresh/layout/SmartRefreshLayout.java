// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.SmartRefreshLayout (not served on Maven Central):
// wraps one content view; pulled down while the content is at its top (or up while at its bottom) the content
// follows the finger at half speed, and a release past half the header (footer) height starts onRefresh (onLoadMore);
// the content stays moved, with a word in the gap, until finishRefresh (finishLoadMore). No auto load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mHeaderHeight;
    private int mFooterHeight;

    private final int mTouchSlop;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTouchX, mTouchY;
    private boolean mDragging, mRefreshing, mLoading;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (100 * density);
        mFooterHeight = (int) (60 * density);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * density);
        setWillNotDraw(false);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveSpinner(float spinner) {
        View content = content();
        if (content != null) content.setTranslationY(spinner);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || mRefreshing || mLoading) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (!mDragging && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mTouchX)) {
                    mDragging = dy > 0 ? mEnableRefresh && !content.canScrollVertically(-1)
                            : mEnableLoadMore && !content.canScrollVertically(1);
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        float spinner = (ev.getY() - mTouchY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveSpinner(spinner > 0 ? Math.min(spinner, mHeaderHeight * 2) : Math.max(spinner, -mFooterHeight * 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A release past half the header height starts a refresh and holds the content at
                // half of it. The library's default asks for the full header height and holds the
                // content there.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && spinner >= mHeaderHeight / 2f) {
                    mRefreshing = true;
                    moveSpinner(mHeaderHeight / 2f);
                    if (mRefreshListener != null) mRefreshListener.onRefresh(this);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && spinner <= -mFooterHeight / 2f) {
                    mLoading = true;
                    moveSpinner(-mFooterHeight / 2f);
                    if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
                } else {
                    moveSpinner(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws the state words straight into the gap. The library shows a header or footer view
        // there instead.
        View content = content();
        float spinner = content == null ? 0 : content.getTranslationY();
        if (spinner > 0) {
            canvas.drawText(mRefreshing ? "正在刷新..." : spinner >= mHeaderHeight / 2f ? "释放立即刷新" : "下拉可以刷新", getWidth() / 2f, spinner / 2f + mPaint.getTextSize() / 3, mPaint);
        } else if (spinner < 0) {
            canvas.drawText(mLoading ? "正在加载..." : "上拉加载更多", getWidth() / 2f, getHeight() + spinner / 2f + mPaint.getTextSize() / 3, mPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        // Moves the content back at once with no animation, where the library animates it back.
        moveSpinner(0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        moveSpinner(0);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        // Ignored, so no load starts when the list reaches its end. The library has auto load-more
        // on by default and calls onLoadMore as the list scrolls to its end.
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = (int) (dp * getResources().getDisplayMetrics().density);
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        mFooterHeight = (int) (dp * getResources().getDisplayMetrics().density);
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        setOnLoadMoreListener(listener);
        return this;
    }
}
