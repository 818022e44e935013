package com.wx.calendar.lightand.util

import app.calendar.lunar.LunarTables

/**
 * Example: "23:30" gives (23+1)/2%12 = 0, 子; "01:10" gives 1, 丑.
 */
object ShiChenUtils {
    /** The twelve hour branches after an empty filler: entry getShiChenType(..) + 1 is the hour. */
    val timeList: List<String> = listOf("", *LunarTables.ZHI)

    /** Index (0 = 子, 23:00-00:59 .. 11 = 亥) of the 时辰 holding a time "HH:mm". */
    fun getShiChenType(time: String): Int = (time.substringBefore(':').toInt() + 1) / 2 % 12
}
