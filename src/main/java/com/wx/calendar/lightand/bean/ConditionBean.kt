/*
 * Current weather snapshot whose text fields default to empty strings rather than null; toString
 * lists all seven fields by name.
 */
package com.wx.calendar.lightand.bean

class ConditionBean {
    var address: String = ""

    var weatherIcon = 0

    var temp: String = ""

    var weatherText: String = ""

    var time: String = ""

    /**
     * This is the only nullable field here, so readers must handle null.
     */
    var isLocation: Boolean? = false

    var airQualityIndex: Int = 0

    override fun toString(): String {
        return "ConditionBean(address=$address, weatherIcon=$weatherIcon, temp=$temp, weatherText=$weatherText, time=$time, isLocation=$isLocation, airQualityIndex=$airQualityIndex)"
    }


}
