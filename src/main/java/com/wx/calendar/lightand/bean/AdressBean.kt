package com.wx.calendar.lightand.bean

/**
 * A place of the province -> city -> district data: its name, its 6-digit code and a shorter
 * name to show instead (none in the shipped data).
 */
open class AdressBean {
    /**
     * Every field stays null until set; code is text, not a number.
     */
    var name: String? = null
    var code: String? = null
    var nickname: String? = null
}
