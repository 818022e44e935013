package com.wx.calendar.lightand.bean

/**
 * One row of the 15-day list and trend; type 1 is an "hf" day (hf icon ids), type 2 a "moji" day
 * (moji icon ids). Temperatures are in Celsius.
 */
class Weather15DayBean {
    //日期
    var time: String? = null
    //星期
    var weekDay: String? = null
    //白天天气
    var weatherText1: String? = null
    //夜间天气
    var weatherText2: String? = null
    //白天温度
    var tempDay: Int = 0
    //夜间温度
    var tempNight: Int = 0
    //白天图标id
    var iconDay: Int = 0
    //夜间图标id
    var iconNight: Int = 0
    //风级
    var windLevel: String? = null
    //风向
    var windDirection: String? = null
    //空气质量文字,为空时不显示
    var airLevel: String? = null
    /**
     * Chooses the icon set of iconDay and iconNight: 1 is hf, 2 is moji; the default 0 is neither.
     */
    var type: Int = 0
}
