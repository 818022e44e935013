package com.wx.calendar.lightand.bean.weather

/**
 * Current conditions of the "moji" provider; times are "yyyy-MM-dd HH:mm:ss", icon and temp are
 * numbers sent as strings.
 */
class QHConditionBean {
    //天气图标id
    var icon: String? = null
    //当前温度(摄氏度)
    var temp: String? = null

    /**
     * 天气文字; non-null because the desktop weather copies it into a non-null field
     */
    var condition: String = ""

    //发布时间
    var updatetime: String? = null
    //日出时间
    var sunRise: String? = null
    //日落时间
    var sunSet: String? = null
    //提示语
    var tips: String? = null
}
