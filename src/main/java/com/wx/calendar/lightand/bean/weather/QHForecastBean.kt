package com.wx.calendar.lightand.bean.weather

/**
 * One day of the "moji" forecast; the list starts with yesterday. Numbers are sent as strings.
 */
class QHForecastBean {
    //预报日期 yyyy-MM-dd
    var predictDate: String? = null
    //更新时间 yyyy-MM-dd HH:mm:ss
    var updatetime: String? = null
    //白天天气
    var conditionDay: String? = null
    //夜间天气
    var conditionNight: String? = null
    //白天天气图标id
    var conditionIdDay: String? = null
    //夜间天气图标id
    var conditionIdNight: String? = null
    //白天温度
    var tempDay: String? = null
    //夜间温度
    var tempNight: String? = null
    //白天风级
    var windLevelDay: String? = null
    //白天风向
    var windDirDay: String? = null
}
