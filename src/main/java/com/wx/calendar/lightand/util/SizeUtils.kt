/*
 * dp to pixels by system density; adding 0.5 rounds 27.5 to 28.
 */
package com.wx.calendar.lightand.util

import android.content.res.Resources

object SizeUtils {
    @JvmStatic
    fun dp2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
