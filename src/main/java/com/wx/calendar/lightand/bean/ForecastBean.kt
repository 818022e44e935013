/*
 * One forecast entry with an icon id, time text and temperature text, all printed by toString.
 */
package com.wx.calendar.lightand.bean

class ForecastBean {
    var weatherIcon = 0
    var time: String =""
    var temp: String =""
    override fun toString(): String {
        return "ForecastBean(weatherIcon=$weatherIcon, time=$time, temp=$temp)"
    }

}
