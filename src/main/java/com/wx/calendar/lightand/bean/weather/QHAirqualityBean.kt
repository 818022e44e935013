package com.wx.calendar.lightand.bean.weather

/**
 * Current air quality of the "hf" provider; pollutant values are in μg/m³.
 */
class QHAirqualityBean {
    //发布时间 yyyy-MM-dd'T'HH:mm:ssXXX
    var date: String? = null
    //空气质量指数
    var index: Int = 0
    //PM2.5
    var particulateMatter2_5: Int = 0
    //PM10
    var particulateMatter10: Int = 0
    //二氧化硫
    var sulfurDioxide: Int = 0
    //二氧化氮
    var nitrogenDioxide: Int = 0
    //臭氧
    var ozone: Int = 0
    //一氧化碳
    var carbonMonoxide: Int = 0
}
