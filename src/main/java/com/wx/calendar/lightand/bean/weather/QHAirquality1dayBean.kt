package com.wx.calendar.lightand.bean.weather

/**
 * One hour of the "hf" AQI list; the last entry is the current hour.
 */
class QHAirquality1dayBean {
    //时间 yyyy-MM-dd'T'HH:mm:ssXXX
    var date: String? = null
    //空气质量指数
    var index: Int = 0
}
