package com.wx.calendar.lightand.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Helpers shared by the screens.
 */
object CommonUtils {
    /**
     * The list and the chart sit inside the page's scroll view: they do not scroll vertically on
     * their own, so a drag on them scrolls the page.
     */
    fun solveScrollConflict(view: View, recyclerView: RecyclerView) {
        // Turned off on both views, so neither starts a nested scroll of its own.
        view.isNestedScrollingEnabled = false
        recyclerView.isNestedScrollingEnabled = false
    }
}
