// Stand-in for androidx.viewpager.widget.PagerAdapter (AndroidX is not served on Maven Central): supplies a ViewPager's pages (instantiateItem / destroyItem between startUpdate and finishUpdate) and tells it and other observers about data changes.
package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private final DataSetObservable observable = new DataSetObservable();
    private DataSetObserver viewPagerObserver;

    public abstract int getCount();

    public void startUpdate(ViewGroup container) {
    }

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    /** After notifyDataSetChanged: the page's new position, POSITION_UNCHANGED, or POSITION_NONE to rebuild it. */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public void notifyDataSetChanged() {
        if (viewPagerObserver != null) viewPagerObserver.onChanged();
        observable.notifyChanged();
    }

    /**
     * There is no unregister counterpart here, unlike AndroidX, so a registered observer stays for
     * the adapter's life.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void setViewPagerObserver(DataSetObserver observer) {
        viewPagerObserver = observer;
    }
}
