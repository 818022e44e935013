// Stand-in for me.relex.circleindicator.CircleIndicator: Central serves it as an .aar, unusable here: its classes read
// their own R (attributes, drawable, animator that only an Android build's resource merge makes) and call androidx.core's
// DrawableCompat and ViewCompat, which this tree does not have. A row of dots, one per
// page of a ViewPager, the current one opaque; it follows page changes, and its data-set observer redraws the
// dots when the adapter's page count changes.
package me.relex.circleindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;

public class CircleIndicator extends LinearLayout {
    private ViewPager mViewpager;
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createIndicators();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    /**
     * The ci_ attributes are ignored here; the library reads them.
     */
    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewpager = viewPager;
        createIndicators();
        // Each call adds one more listener; the library replaces its own.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public DataSetObserver getDataSetObserver() {
        return mDataSetObserver;
    }

    private void createIndicators() {
        removeAllViews();
        int count = mViewpager == null || mViewpager.getAdapter() == null ? 0 : mViewpager.getAdapter().getCount();
        int size = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            dot.setBackground(circle);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        if (count > 0) select(mViewpager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
    }
}
