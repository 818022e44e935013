/*
 * Nullable location fields plus a state flag that defaults to zero.
 */
package com.wx.calendar.lightand.bean

class CityBean {

    var province: String? = null
    var city: String? = null
    var district: String? = null
    var state: Int? = 0
    var code: String? = null
}
