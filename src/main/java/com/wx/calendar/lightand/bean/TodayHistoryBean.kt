package com.wx.calendar.lightand.bean

/**
 * The jisuapi reply: msg is "ok" when result holds the events.
 */
class TodayHistoryBean {
    /**
     * Empty, not null, by default; check for "ok" before reading result.
     */
    var msg: String = ""
    var result: MutableList<TodayHistory>? = null
}
