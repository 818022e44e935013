// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (AndroidX is not served on Maven Central): only its type, span count, orientation and
// each item's span index, which GridSpacingDecoration reads; nothing here creates one or lays a list out with it.
package androidx.recyclerview.widget;

import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    private int mSpanCount;
    private int mOrientation;

    /**
     * Always 0: nothing sets it, unlike AndroidX's configured span count.
     */
    public int getSpanCount() {
        return mSpanCount;
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        int mSpanIndex = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public int getSpanIndex() {
            return mSpanIndex;
        }
    }
}
