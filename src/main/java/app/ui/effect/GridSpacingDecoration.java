/*
 * Computes per-item spacing for RecyclerView grids and lists. getItemOffsets reads span count,
 * orientation and the item's span index from the layout manager. It classifies the item as a
 * first, last, single or inner column. It then fills outRect so gaps between items are split in
 * half, while outer edges get the full value. The three flags switch side, leading and
 * out-of-range spacing.
 */
package app.ui.effect;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * @Desc 九宫格分割线
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public boolean includeSideEdges = true;
    public boolean includeTopEdges = true;
    public boolean includeOuterEdges = false;

    public int spacing;

    public GridSpacingDecoration(int spacing) {
        super();
        // Stores half the gap: neighbours each add this value, so spacing 20 stores 10 and two
        // items together leave 20, while edges use spacing * 2; an odd value such as 21 loses one
        // pixel.
        this.spacing = spacing/2;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        RecyclerView.LayoutManager lLayoutMgr = parent.getLayoutManager();

        int spanCount = 0;
        int orientation = 0;
        int childPosition = 0;

        // GridLayoutManager must be tested before LinearLayoutManager, which it extends, or grids
        // would be treated as one column; any other manager leaves spanCount 0 and orientation 0,
        // which ends in the inner and horizontal branches.
        if (lLayoutMgr instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutMgr = (StaggeredGridLayoutManager) lLayoutMgr;
            orientation = layoutMgr.getOrientation();
            spanCount = layoutMgr.getSpanCount();
            childPosition = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (lLayoutMgr instanceof GridLayoutManager) {
            GridLayoutManager layoutMgr = (GridLayoutManager) lLayoutMgr;
            orientation = layoutMgr.getOrientation();
            spanCount = layoutMgr.getSpanCount();
            childPosition = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex(); // item column index
        } else if (lLayoutMgr instanceof LinearLayoutManager  ) {
            LinearLayoutManager layoutMgr = (LinearLayoutManager) lLayoutMgr;
            orientation = layoutMgr.getOrientation();
            spanCount = 1;
            childPosition = 0;
        }
        // Positions outside the adapter range, such as RecyclerView.NO_POSITION (-1) for a removed
        // view, take the else branch and get outer spacing only when includeOuterEdges is set.
        if (position >= 0 && position < parent.getAdapter().getItemCount()) {
            int edgePosition = 0;

            // Edge codes: 3 first column, 5 last column, 7 single column, 17 inner; e.g. with 3
            // spans, span index 0 gives 3, 2 gives 5 and 1 gives 17.
            if (childPosition == 0 && spanCount > 1) {
                edgePosition = 3;            // item is in left edge column
            } else if (childPosition == spanCount - 1 && spanCount > 1) {
                edgePosition = 5; // item is in right edge column
            }  else if (spanCount == 1) {
                edgePosition = 7; // single column
            } else {
                edgePosition = 17; // item is in inner column
            }

            if (orientation == GridLayoutManager.VERTICAL) {

                switch (edgePosition) {
                    case 3:
                        if (includeSideEdges) {
                            outRect.left = spacing * 2;
                        }
                        outRect.right = spacing;
                        break;
                    case 5:
                        outRect.left = spacing;
                        if (includeSideEdges) {
                            outRect.right = spacing * 2;
                        }
                        break;
                    case 7:
                        if (includeSideEdges) {
                            outRect.left = outRect.right = spacing * 2;
                        }
                        break;
                    case 17:
                        outRect.left = outRect.right = spacing;
                        break;
                }

                // Only positions below spanCount get the leading gap, e.g. 0 to 2 with 3 spans;
                // every item gets a full bottom gap, so rows end up spacing * 2 apart.
                if (position < spanCount  && includeTopEdges) {
                    outRect.top = spacing * 2;
                }
                outRect.bottom = spacing * 2;

            } else {

                // Here the axes swap: span edges set top and bottom, items with position below
                // spanCount get left spacing, and every item gets a full right gap.
                switch (edgePosition) {
                    case 3:
                        if (includeSideEdges) {
                            outRect.bottom = spacing * 2;
                        }
                        outRect.top = spacing;
                        break;
                    case 5:
                        outRect.bottom = spacing;
                        if (includeSideEdges) {
                            outRect.top = spacing * 2;
                        }
                        break;
                    case 7:
                        if (includeSideEdges) {
                            outRect.top = outRect.bottom = spacing * 2;
                        }
                        break;
                    case 17:
                        outRect.top = outRect.bottom = spacing;
                        break;
                }
                if (position < spanCount  && includeTopEdges) {
                    outRect.left = spacing * 2;
                }
                outRect.right = spacing * 2;
            }

        } else {
            if (includeOuterEdges) {
                if (orientation == GridLayoutManager.VERTICAL) {
                    if (includeSideEdges) {
                        outRect.left = outRect.right = spacing * 2;
                    }
                    outRect.top = spacing * 2;
                } else {
                    if (includeSideEdges) {
                        outRect.top = outRect.bottom = spacing * 2;
                    }
                    outRect.left = spacing * 2;
                }
            }
        }
    }
}
