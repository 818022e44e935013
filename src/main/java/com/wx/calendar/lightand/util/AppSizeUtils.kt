package com.wx.calendar.lightand.util

/**
 * Version checks of the update entries.
 */
object AppSizeUtils {

    /**
     * True when the offered version is higher than the current one, compared part by part as
     * numbers ("1.10.0" > "1.9.2", "1.1" == "1.1.0"); a part that is not a number counts as 0.
     */
    fun isUpdata(current: String, offered: String): Boolean {
        val a = current.split(".")
        val b = offered.split(".")
        // For example, current "2.0" against offered "1.9.9": 2 > 1 at the first part, so false.
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            // The first differing part decides; equal versions give false.
            if (x != y) return y > x
        }
        return false
    }
}
