package com.wx.calendar.lightand.util

import java.time.ZoneId
import java.util.Date
import java.util.GregorianCalendar

/**
 * Date texts of the app's screens.
 */
object DateUtils {
    /**
     * Indexed by DAY_OF_WEEK - 1, so Sunday comes first. getWeekDay keeps what follows the first
     * two characters, e.g. 六 of 星期六.
     */
    private val WEEK = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    /** The weekday of a date (month 1..12), e.g. 星期六. */
    fun getWeek(year: Int, month: Int, day: Int): String =
        WEEK[GregorianCalendar(year, month - 1, day).get(GregorianCalendar.DAY_OF_WEEK) - 1]

    /** The date's text in a pattern ("" for no date). */
    fun dateToStr(date: Date?, pattern: String): String = if (date == null) "" else DateUtil.toLocaleString(date, pattern)

    /** The date a text gives in a pattern, or null if it gives none. */
    fun strToDate(str: String?, pattern: String): Date? = DateUtil.strToDate(str, pattern)

    /** The weekday of a text that starts with yyyy-MM-dd, e.g. 星期六 ("" if it has no date). */
    fun getWeek(date: String?): String = strToDate(date, "yyyy-MM-dd")?.let { WEEK[dayOfWeek(it)] } ?: ""

    /** The short weekday of a text that starts with yyyy-MM-dd, e.g. 周六 ("" if it has no date). */
    fun getWeekDay(date: String?): String =
        strToDate(date, "yyyy-MM-dd")?.let { "周" + WEEK[dayOfWeek(it)].substring(2) } ?: ""

    /** The date's day number (days since 1970-01-01 in local time), so two dates differ by their days apart. */
    fun getDayInt(date: Date?): Int = date!!.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay().toInt()

    /**
     * Gives 0 for Sunday up to 6 for Saturday, in the device's default time zone, matching WEEK's
     * order.
     */
    private fun dayOfWeek(date: Date): Int {
        val calendar = GregorianCalendar()
        calendar.time = date
        return calendar.get(GregorianCalendar.DAY_OF_WEEK) - 1
    }
}
