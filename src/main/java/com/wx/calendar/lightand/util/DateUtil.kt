package com.wx.calendar.lightand.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates to and from text, and whole days between dates.
 */
object DateUtil {

    /** The date a text gives in a pattern ("2024-3-5" in "yyyy-MM-dd" too), or null if it gives none. */
    fun strToDate(str: String?, pattern: String): Date? = try {
        // A new SimpleDateFormat per call, since one shared instance is not thread-safe. parse
        // reads a leading date and ignores the rest of the text.
        SimpleDateFormat(pattern, Locale.CHINA).parse(str)
    } catch (e: ParseException) {
        null
    } catch (e: NullPointerException) {
        // A null text ends up here, because parse rejects null with this exception.
        null
    }

    /**
     * Locale.CHINA keeps month and weekday names Chinese whatever the device locale.
     */
    fun toLocaleString(date: Date?, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    /** Calendar days from start to end: negative when end is earlier, 1 for the next day. */
    fun getIntervalDaysByDate(start: Date?, end: Date?): Int = DateUtils.getDayInt(end) - DateUtils.getDayInt(start)

    fun dateToStr(date: Date, pattern: String): String = toLocaleString(date, pattern)

    /** A text that starts with yyyy-MM-dd in another pattern, e.g. "12月14日" ("" if it has no date). */
    @JvmStatic
    fun getWeatherDate(date: String?, pattern: String): String =
        strToDate(date, "yyyy-MM-dd")?.let { toLocaleString(it, pattern) } ?: ""
}
