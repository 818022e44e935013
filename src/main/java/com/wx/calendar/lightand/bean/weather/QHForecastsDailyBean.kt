package com.wx.calendar.lightand.bean.weather

/**
 * Daily forecast of the "hf" provider; dailyForecasts starts with today. Temperatures are in
 * Fahrenheit, times are yyyy-MM-dd'T'HH:mm:ssXXX.
 */
class QHForecastsDailyBean {
    var headline: HeadlineBean? = null
    /**
     * Today is the first item; any day may be missing in a short reply.
     */
    var dailyForecasts: MutableList<DailyForecastsBean>? = null

    class HeadlineBean {
        //天气提示语
        var text: String? = null
    }

    class DailyForecastsBean {
        //日期
        var date: String? = null
        var sun: SunBean? = null
        var temperature: TemperatureBean? = null
        //白天
        var day: DayBean? = null
        //夜间
        var night: DayBean? = null
        //空气质量,第一项为AQI
        var airAndPollen: List<AirAndPollenBean>? = null
    }

    class SunBean {
        //日出时间
        var rise: String? = null
        //日落时间
        var set: String? = null
    }

    class TemperatureBean {
        //最低温度
        var minimum: ValueBean? = null
        //最高温度
        var maximum: ValueBean? = null
    }

    class ValueBean {
        /**
         * Defaults to 0.0, so an absent minimum or maximum reads as zero, not null.
         */
        var value: Double = 0.0
    }

    class DayBean {
        //天气图标id
        var icon: Int? = null
        //天气文字
        var iconPhrase: String? = null
        var wind: WindBean? = null
    }

    class WindBean {
        var speed: SpeedBean? = null
        var direction: DirectionBean? = null
    }

    /**
     * In km/h; null when the reply leaves it out.
     */
    class SpeedBean {
        //风速 km/h
        var value: Double? = null
    }

    class DirectionBean {
        //风向文字
        var localized: String? = null
    }

    /**
     * Only the first item of airAndPollen is the AQI; later items are other readings.
     */
    class AirAndPollenBean {
        //空气质量指数
        var value: Int = 0
    }
}
