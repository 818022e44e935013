/*
 * Pairs one ConditionBean with a forecast list; toString embeds each nested bean's own toString
 * output.
 */
package com.wx.calendar.lightand.bean

class DesktopWeatherBean {
    var condition: ConditionBean? = null
    var forecast: List<ForecastBean>? = null

    override fun toString(): String {
        return "DesktopWeatherBean(condition=$condition, forecast=$forecast)"
    }


}
