package com.wx.calendar.lightand.bean.weather

/**
 * One day of the "moji" AQI forecast; the list starts with yesterday.
 */
class QHAqiForecastBean {
    //日期 yyyy-MM-dd
    var date: String? = null
    //空气质量指数
    var value: Int = 0
}
