package com.wx.calendar.lightand.bean.weather

/**
 * One hour of the "moji" forecast. Numbers are sent as strings.
 */
class QHHourlyBean {
    //小时 HH
    var hour: String? = null
    //更新时间 yyyy-MM-dd HH:mm:ss
    var updatetime: String? = null
    //温度
    var temp: String? = null
    //天气文字
    var condition: String? = null
    //风级
    var windlevel: String? = null
    //风向(英文缩写,如 N、SE)
    var windDir: String? = null
    //白天图标id
    var iconDay: String? = null
    //夜间图标id
    var iconNight: String? = null
}
