/*
 * Converts dp to pixels by passing through to SizeUtils.dp2px.
 */
package com.wx.calendar.lightand.util

object ScreenUtil {
    @JvmStatic
    fun dp2px(dpValue: Float): Int = SizeUtils.dp2px(dpValue)
}
