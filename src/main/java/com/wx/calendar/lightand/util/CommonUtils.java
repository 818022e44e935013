package com.wx.calendar.lightand.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers shared by the screens.
 */
public class CommonUtils {
    /**
     * The list and the chart sit inside the page's scroll view: they do not scroll vertically on
     * their own, so a drag on them scrolls the page.
     */
    public static void solveScrollConflict(View view, RecyclerView recyclerView) {
        view.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
    }
}
