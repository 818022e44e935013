package com.wx.calendar.lightand.bean

/**
 * One row of the 24-hour list; type 1 is an "hf" hour (hf icon ids), type 2 a "moji" hour (moji
 * icon ids). time is the hour as "HH".
 */
class Weather24HBean {
    //小时 HH
    var time: String? = null
    //温度(摄氏度)
    var tem: Double = 0.0
    //天气文字
    var weather: String? = null
    //风级
    var windLevel: String? = null
    //风向
    var windDirection: String? = null
    //天气图标id
    var weatherIcon: Int = 0
    /**
     * 1 is hf and 2 is moji, choosing weatherIcon's set; the default 0 matches neither.
     */
    var type: Int = 0
}
