package com.wx.calendar.lightand.bean.weather

/**
 * Reply of the "hf" provider. Temperatures are in Fahrenheit, times are yyyy-MM-dd'T'HH:mm:ssXXX.
 * Every section is nullable, since any of them may be absent.
 */
class QHDataBean {
    //实况,第一项为当前天气
    var currentconditions: List<CurrentconditionsBean>? = null
    //空气质量实况
    var airquality: QHAirqualityBean? = null
    //24小时空气质量
    var airquality1day: List<QHAirquality1dayBean>? = null
    //逐日预报
    var forecastsDaily: QHForecastsDailyBean? = null
    //逐小时预报
    var forecastsHourly: List<ForecastsHourlyBean>? = null
    //天气预警
    var alerts: List<AlertsBean>? = null
    //生活指数
    var indices: List<QHIndicesBean>? = null

    /**
     * The current temperature is temperature.metric.value, in Celsius; any step of that chain may
     * be null.
     */
    class CurrentconditionsBean {
        //观测时间
        var localObservationDateTime: String? = null
        //天气文字; non-null because the desktop weather copies it into a non-null field
        var weatherText: String = ""
        //天气图标id
        var weatherIcon: Int? = null
        //是否白天
        var isDayTime: Boolean? = null
        var temperature: TemperatureBean? = null
    }

    class TemperatureBean {
        //摄氏温度
        var metric: ValueBean? = null
    }

    /**
     * Nullable, unlike the daily ValueBean, so current and hourly readings may have no value.
     */
    class ValueBean {
        var value: Double? = null
    }

    class ForecastsHourlyBean {
        //时间
        var dateTime: String? = null
        //天气图标id
        var weatherIcon: Int = 0
        //天气文字
        var iconPhrase: String? = null
        //温度
        var temperature: ValueBean? = null
        /**
         * Reuses the daily forecast's wind shape: speed in km/h and a localized direction text.
         */
        var wind: QHForecastsDailyBean.WindBean? = null
    }

    /**
     * Only the first area's text is read as the alert body.
     */
    class AlertsBean {
        //预警地区,第一项的文字为预警内容
        var area: List<AreaBean>? = null
    }

    class AreaBean {
        var text: String? = null
    }
}
