// Stand-in for androidx.viewpager2.widget.ViewPager2 (AndroidX is not served on Maven Central): shows the pages of a RecyclerView.Adapter (the FragmentStateAdapter) through a ViewPager stand-in inside it, so pages turn by a horizontal drag or by currentItem, at once (no animation).
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;

public final class ViewPager2 extends ViewGroup {
    private final ViewPager pager;
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private Pages pages;
    /**
     * Only notifyDataSetChanged reaches the pager here, because item-range notifications such as
     * notifyItemInserted fall to AdapterDataObserver's empty defaults; the library's ViewPager2
     * applies those too.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            pages.notifyDataSetChanged();
        }
    };

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeCallback c : new ArrayList<>(callbacks)) c.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeCallback c : new ArrayList<>(callbacks)) c.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeCallback c : new ArrayList<>(callbacks)) c.onPageScrollStateChanged(state);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        pages = adapter == null ? null : new Pages(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        pager.setAdapter(pages);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item, true);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(pager, widthMeasureSpec, heightMeasureSpec);
        int width = pager.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int height = pager.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        pager.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    /** Each page is a view holder of the adapter, created and bound when the pager instantiates it. */
    private static final class Pages extends PagerAdapter {
        private final RecyclerView.Adapter adapter;

        Pages(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // Each instantiated page gets a new view holder instead of one from RecyclerView's
            // pool, which the library reuses; destroyItem then calls onViewRecycled directly.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(container, adapter.getItemViewType(position));
            container.addView(holder.itemView);
            adapter.bindViewHolder(holder, position);
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void destroyItem(ViewGroup container, int position, Object object) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) object;
            adapter.onViewRecycled(holder);
            container.removeView(holder.itemView);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((RecyclerView.ViewHolder) object).itemView == view;
        }

        @Override
        public int getItemPosition(Object object) {
            return ((RecyclerView.ViewHolder) object).getAdapterPosition() < getCount() ? POSITION_UNCHANGED : POSITION_NONE;
        }
    }
}
