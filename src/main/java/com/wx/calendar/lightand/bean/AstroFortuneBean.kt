/*
 * Immutable response wrapper with message and status; only result can be reassigned or null.
 */
package com.wx.calendar.lightand.bean

data class AstroFortuneBean(
    val msg: String,
    var result: ResultBean? = null,
    val status: Int
)
