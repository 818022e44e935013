/*
 * Holds weather data from either of two sources and a tag naming the source.
 */
package com.wx.calendar.lightand.bean.weather

class Weather {
    //哆啦天气的数据
    var qhMojiData: QHMojiDataBean? = null
    //TianAPI
    var qhData: QHDataBean? = null
    //标记用的哪个api数据: "moji","tian","null"
    var weatherProvider: String? = null

}
