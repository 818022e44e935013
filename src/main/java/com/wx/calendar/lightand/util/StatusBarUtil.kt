package com.wx.calendar.lightand.util

import android.app.Activity
import android.content.Context
import android.view.View

object StatusBarUtil {
    private fun statusBarHeight(context: Context): Int {
        // Looks up the system's own status_bar_height dimen. When it is missing the height is 0
        // and nothing moves.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Moves a top bar's content below the status bar: the bar grows by its height. */
    @JvmStatic
    fun setPaddingSmart(context: Context, view: View) {
        val height = statusBarHeight(context)
        val lp = view.layoutParams
        // Only a fixed height grows. wrap_content and match_parent are negative, stay as they are,
        // and the padding alone makes room.
        if (lp != null && lp.height > 0) lp.height += height
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
        // Setting the params again requests a layout with the new height.
        if (lp != null) view.layoutParams = lp
    }

    /** Dark status-bar icons on a light bar when dark is true, light icons otherwise. */
    @JvmStatic
    fun darkMode(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        // Other flags are kept; only the light-status-bar bit changes.
        decor.systemUiVisibility = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
