/*
 * Groups one weather response: current condition, city, air quality, forecasts, limits, hourly
 * data, alerts, and life indexes keyed by string to lists of entries.
 */
package com.wx.calendar.lightand.bean.weather

class QHMojiDataBean {
    var condition: QHConditionBean? = null
    var city: QHCityBean? = null
    var aqi: QHAqiBean? = null

    //生活指数
    var liveIndex: Map<String, List<QHLiveIndexBean>>? = null
    var aqiForecast: List<QHAqiForecastBean>? = null
    var limit: List<QHLimitBean>? = null
    var forecast: List<QHForecastBean>? = null

    //每小时天气
    var hourly: List<QHHourlyBean>? = null

    //天气预警
    var alert: List<QHMojiAlertsBean>? = null

    /**
     * The text names each field with its value, so empty fields show as null.
     */
    override fun toString(): String {
        return "MojiDataBean(condition=$condition, city=$city, aqi=$aqi, liveIndex=$liveIndex, aqiForecast=$aqiForecast, limit=$limit, forecast=$forecast, hourly=$hourly, alert=$alert)"
    }

}
