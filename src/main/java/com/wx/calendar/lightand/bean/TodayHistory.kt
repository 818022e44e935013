package com.wx.calendar.lightand.bean

/**
 * One event of this day in history.
 */
class TodayHistory {
    /**
     * year is kept as text, not parsed; both fields stay null when absent.
     */
    var year: String? = null
    var title: String? = null
}
