/*
 * True for a null or zero-length text; whitespace counts as content.
 */
package com.wx.calendar.lightand.util

object StringUtils {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()
}
