package com.wx.calendar.lightand.bean.weather

/**
 * Current air quality of the "moji" provider. Every value is a number sent as a string (the
 * pollutant values may carry decimals).
 */
class QHAqiBean {
    //空气质量指数
    var value: String? = null
    //发布时间(毫秒)
    var pubtime: String? = null
    //PM2.5浓度
    var pm25C: String? = null
    //PM10浓度
    var pm10C: String? = null
    //二氧化硫浓度
    var so2C: String? = null
    //二氧化氮浓度
    var no2C: String? = null
    //臭氧浓度
    var o3C: String? = null
    //一氧化碳浓度
    var coC: String? = null
}
