/*
 * Turns air-quality numbers and pollutant readings into Chinese labels, advice text, colour ints
 * and drawable ids, and turns provider condition codes and compass codes into icons and direction
 * words. setDesktopWeather chooses the moji or hf branch by weatherProvider and fills the shared
 * conditionBean and forecast fields, using the icon helpers and isDay along the way. It then wraps
 * both fields in a DesktopWeatherBean and saves it as JSON through MmkvTUtil under
 * "weather_manager". getDesktopWeather reads that key back, so it returns null until a snapshot
 * has been written.
 */
package com.wx.calendar.lightand.util

import android.graphics.Color
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.ConditionBean
import com.wx.calendar.lightand.bean.DesktopWeatherBean
import com.wx.calendar.lightand.bean.ForecastBean
import com.wx.calendar.lightand.bean.weather.Weather
import java.util.Date

/**
 * Being an object, WeatherTools keeps a single conditionBean and a single forecast for the whole
 * process, so every caller of setDesktopWeather writes into the same two fields.
 */
object WeatherTools {
    /**
     * Picks an advice sentence by the same AQI bands that getAqiIndexColor and getAqiIndexBg use.
     * Each band's upper bound is inclusive, so 50 still gets the first sentence and 51 gets the
     * second. Any value at or below 50, negatives included, lands in the first band.
     */
    fun getAqiTipContent(aqi: Int): String {
        return if (aqi <= 50) {
            "空气质量令人满意，基本无空气污染，各类人群可正常活动"
        } else if (aqi in 51..100) {
            "敏感人群应避免户外活动，以免出现呼吸道症状"
        } else if (aqi in 101..150) {
            "对敏感人群不健康，且有轻度加剧，一般人群出现刺激症状"
        } else if (aqi in 151..200) {
            "不健康，进一步加剧敏感人群症状，可能对一般人群心脏，呼吸系统有影响"
        } else if (aqi in 201..300) {
            "非常不健康，一般人群会受到显著影响。敏感人群运动耐受度严重降低，所有人应该留在室内并减少户外活动"
        } else if (aqi > 300) {
            "健康人群运动耐受力降低，有明显强烈症状，建议儿童、老年人和病人应当留在室内，一般人群应避免户外活动"
        } else {
            ""
        }
    }

    @JvmStatic
    fun getAqiIndexColor(aqi: Int): Int {
        if (aqi <= 50) {
            //优
            return Color.parseColor("#2BE683")
        } else if (aqi in 51..100) {
            //良
            return Color.parseColor("#F8D800")
        } else if (aqi in 101..150) {
            //轻度
            return Color.parseColor("#FE9250")
        } else if (aqi in 151..200) {
            //中度
            return Color.parseColor("#E42324")
        } else if (aqi in 201..300) {
            //重度
            return Color.parseColor("#9F44D3")
        } else if (aqi > 300) {
            //严重
            return Color.parseColor("#982E2C")
        } else {
            return Color.parseColor("#2BE683")
        }
    }

    /**
     * Picks a drawable resource id using exactly the same cut points as getAqiIndexColor, so a
     * reading shown with this background and that colour always lands in the same band.
     */
    @JvmStatic
    fun getAqiIndexBg(aqi: Int): Int {
        if (aqi <= 50) {
            return R.mipmap.ic_air_quality_good
        } else if (aqi in 51..100) {
            //良
            return R.mipmap.ic_air_quality_middling
        } else if (aqi in 101..150) {
            //轻度
            return R.mipmap.ic_air_quality_lightly
        } else if (aqi in 151..200) {
            //中度
            return R.mipmap.ic_air_quality_moderate
        } else if (aqi in 201..300) {
            //重度
            return R.mipmap.ic_air_quality_severe
        } else if (aqi > 300) {
            //严重
            return R.mipmap.ic_air_quality_terrible
        } else {
            return R.mipmap.ic_air_quality_good
        }
    }

    /**
     * Uses the same banding as getAqiIndexBg but returns ids from the _2 resource set.
     */
    @JvmStatic
    fun getAqiIndexBg2(aqi: Int): Int {
        if (aqi <= 50) {
            return R.mipmap.ic_air_quality_good_2
        } else if (aqi in 51..100) {
            //良
            return R.mipmap.ic_air_quality_middling_2
        } else if (aqi in 101..150) {
            //轻度
            return R.mipmap.ic_air_quality_lightly_2
        } else if (aqi in 151..200) {
            //中度
            return R.mipmap.ic_air_quality_moderate_2
        } else if (aqi in 201..300) {
            //重度
            return R.mipmap.ic_air_quality_severe_2
        } else if (aqi > 300) {
            //严重
            return R.mipmap.ic_air_quality_terrible_2
        } else {
            return R.mipmap.ic_air_quality_good
        }
    }

    /**
     * Matches the label exactly, so it pairs with getAirQualityText called without level = 1.
     * Short forms such as "轻度", empty strings and any other text reach the final branch and get
     * the same colour as "严重污染".
     */
    fun getAqiIndexColor(aqi: String): Int {
        if ("优".equals(aqi)) {
            //优
            return Color.parseColor("#49C628")
        } else if ("良".equals(aqi)) {
            //良
            return Color.parseColor("#F8D800")
        } else if ("轻度污染".equals(aqi)) {
            //轻度
            return Color.parseColor("#FE9250")
        } else if ("中度污染".equals(aqi)) {
            //中度
            return Color.parseColor("#E42324")
        } else if ("重度污染".equals(aqi)) {
            //重度
            return Color.parseColor("#9F44D3")
        } else if ("严重污染".equals(aqi)) {
            //严重
            return Color.parseColor("#812525")
        } else {
            return Color.parseColor("#812525")
        }
    }

    /**
     * Only level == 1 selects the short form, such as "轻度" instead of "轻度污染". The default 0, null
     * or any other value give the long form, and "优", "良", "爆表" and "其他" ignore level entirely.
     * For example, 350 gives 严重污染, 600 gives 爆表, and anything above 100000 gives 其他.
     */
    @JvmStatic
    fun getAirQualityText(aqi: Int, level: Int? = 0): String {
        return if (aqi <= 50) {
            "优"
        } else if (aqi in 51..100) {
            "良"
        } else if (aqi in 101..150) {
            if (level != null && level == 1) {
                "轻度"
            } else {
                "轻度污染"
            }
        } else if (aqi in 151..200) {
            if (level != null && level == 1) {
                "中度"
            } else {
                "中度污染"
            }
        } else if (aqi in 201..300) {
            if (level != null && level == 1) {
                "重度"
            } else {
                "重度污染"
            }
        } else if (aqi in 301..500) {
            if (level != null && level == 1) {
                "严重"
            } else {
                "严重污染"
            }
        } else if (aqi in 501..100000) {
            "爆表"
        } else {
            "其他"
        }
    }

    /**
     * Applies the same level rule as getAirQualityText, but with PM2.5 cut points. The last branch
     * has no upper bound, so with level 1 any value above 250 gives the short "严重".
     */
    fun getPM2_5Status(aqi: Int, level: Int? = 0): String {
        // These bands differ from the AQI bands: 35 is still good here, while 36 already counts as
        // "良". Values above 250 are "严重污染".
        return if (aqi <= 35) {
            "优"
        } else if (aqi in 36..75) {
            "良"
        } else if (aqi in 76..115) {
            if (level != null && level == 1) {
                "轻度"
            } else {
                "轻度污染"
            }
        } else if (aqi in 116..150) {
            if (level != null && level == 1) {
                "中度"
            } else {
                "中度污染"
            }
        } else if (aqi in 151..250) {
            if (level != null && level == 1) {
                "重度"
            } else {
                "重度污染"
            }
        } else {
            if (level != null && level == 1) {
                "严重"
            } else {
                "严重污染"
            }
        }
    }

    /**
     * Uses SO2 cut points with the shared level rule: 150 is still 良, 151 starts 轻度污染, and
     * 1601..2100 is 严重污染. Values at or below 50, negatives included, give 优.
     */
    fun getSo2Status(aqi: Int, level: Int? = 0): String {
        return if (aqi <= 50) {
            "优"
        } else if (aqi in 51..150) {
            "良"
        } else if (aqi in 151..475) {
            if (level != null && level == 1) {
                "轻度"
            } else {
                "轻度污染"
            }
        } else if (aqi in 476..800) {
            if (level != null && level == 1) {
                "中度"
            } else {
                "中度污染"
            }
        } else if (aqi in 801..1600) {
            if (level != null && level == 1) {
                "重度"
            } else {
                "重度污染"
            }
        } else if (aqi in 1601..2100) {
            if (level != null && level == 1) {
                "严重"
            } else {
                "严重污染"
            }
        } else {
            "优"
        }
    }

    /**
     * Uses NO2 cut points with the shared level rule: 101..200 is 良, 201..700 is 轻度污染, and
     * 2341..3840 is 严重污染.
     */
    fun getNo2Status(aqi: Int, level: Int? = 0): String {
        return if (aqi <= 100) {
            "优"
        } else if (aqi in 101..200) {
            "良"
        } else if (aqi in 201..700) {
            if (level != null && level == 1) {
                "轻度"
            } else {
                "轻度污染"
            }
        } else if (aqi in 701..1200) {
            if (level != null && level == 1) {
                "中度"
            } else {
                "中度污染"
            }
        } else if (aqi in 1201..2340) {
            if (level != null && level == 1) {
                "重度"
            } else {
                "重度污染"
            }
        } else if (aqi in 2341..3840) {
            if (level != null && level == 1) {
                "严重"
            } else {
                "严重污染"
            }
        } else {
            "优"
        }
    }

    /**
     * Uses small CO cut points: 5 is 优, 6..10 is 良, 11..35 is 轻度污染 and 91..150 is 严重污染. Because
     * the parameter is an Int, a fractional reading is already whole by the time it is compared.
     */
    fun getCOStatus(aqi: Int, level: Int? = 0): String {
        return if (aqi <= 5) {
            "优"
        } else if (aqi in 6..10) {
            "良"
        } else if (aqi in 11..35) {
            if (level != null && level == 1) {
                "轻度"
            } else {
                "轻度污染"
            }
        } else if (aqi in 36..60) {
            if (level != null && level == 1) {
                "中度"
            } else {
                "中度污染"
            }
        } else if (aqi in 61..90) {
            if (level != null && level == 1) {
                "重度"
            } else {
                "重度污染"
            }
        } else if (aqi in 91..150) {
            if (level != null && level == 1) {
                "严重"
            } else {
                "严重污染"
            }
        } else {
            "优"
        }
    }

    /**
     * Ozone stays 优 up to 160, higher than any other pollutant here. Above that, 161..200 is 良 and
     * 801..1200 is 严重污染.
     */
    fun getO3Status(aqi: Int, level: Int? = 0): String {
        return if (aqi <= 160) {
            "优"
        } else if (aqi in 161..200) {
            "良"
        } else if (aqi in 201..300) {
            if (level != null && level == 1) {
                "轻度"
            } else {
                "轻度污染"
            }
        } else if (aqi in 301..400) {
            if (level != null && level == 1) {
                "中度"
            } else {
                "中度污染"
            }
        } else if (aqi in 401..800) {
            if (level != null && level == 1) {
                "重度"
            } else {
                "重度污染"
            }
        } else if (aqi in 801..1200) {
            if (level != null && level == 1) {
                "严重"
            } else {
                "严重污染"
            }
        } else {
            "优"
        }
    }

    /**
     * As in getPM2_5Status, the last branch has no upper bound. 351..420 gives 重度污染, and 421 or
     * more gives 严重污染, or 严重 with level 1.
     */
    fun getPM10Status(aqi: Int, level: Int? = 0): String {
        return if (aqi <= 50) {
            "优"
        } else if (aqi in 51..150) {
            "良"
        } else if (aqi in 151..250) {
            if (level != null && level == 1) {
                "轻度"
            } else {
                "轻度污染"
            }
        } else if (aqi in 251..350) {
            if (level != null && level == 1) {
                "中度"
            } else {
                "中度污染"
            }
        } else if (aqi in 351..420) {
            if (level != null && level == 1) {
                "重度"
            } else {
                "重度污染"
            }
        } else {
            if (level != null && level == 1) {
                "严重"
            } else {
                "严重污染"
            }
        }
    }

     /**
      * Matching is exact and case-sensitive, so "n", "nw" or any code not listed returns an empty
      * string. Several 16-point codes collapse to a coarser word: "SSW" and "SW" both give "西南",
      * and "NNE" and "ENE" both give "东北". "WSW" keeps its own word.
      */
     fun getWindDir(type: String): String {
        // 风向
        return when(type) {
            "N" -> {
                "北"
            }
            "S" -> {
                "南"
            }
            "W" -> {
                "西"
            }
            "E" -> {
                "东"
            }
            "WSW" -> {
                "西南偏西"
            }
            "SSW" -> {
                "西南"
            }
            "NW" -> {
                "西北"
            }
            "SW" -> {
                "西南"
            }
            "SSE" -> {
                "东南"
            }
            "NE" -> {
                "东北"
            }
            "NNW" -> {
                "西北"
            }
            "ESE" -> {
                "东南"
            }
            "Calm" -> {
                "微"
            }
            "SE" -> {
                "东南"
            }
            "WNW" -> {
                "西北"
            }
            "NNE" -> {
                "东北"
            }
            "ENE" -> {
                "东北"
            }
            "Whirlwind" -> {
                "旋转"
            }
            else -> ""
        }
    }

    /**
     * Reports whether currentTime lies in the half-open range from riseTime up to setTime, so rise
     * counts as day and set counts as night. With pattern "HH:mm", rise 06:00 and set 18:00, the
     * result is true at 06:00 and 17:59 but false at 18:00. A null or empty argument skips parsing
     * and gives false.
     */
    fun isDay(riseTime: String?, setTime: String?, currentTime: String?, pattern: String): Boolean {
        var isDay = false
        if (!TextUtils.isEmpty(riseTime) && !TextUtils.isEmpty(setTime) && !TextUtils.isEmpty(
                currentTime
            )
        ) {
            // All three strings are parsed with the same pattern. If strToDate returns null for
            // any of them, the !! throws a NullPointerException instead of returning false, so
            // callers must pass strings that parse with pattern.
            val rise: Date = DateUtils.strToDate(riseTime, pattern)!!
            val set: Date = DateUtils.strToDate(setTime, pattern)!!
            val current: Date = DateUtils.strToDate(currentTime, pattern)!!
            if (current.time >= rise.time && current.time < set.time) {
                isDay = true
            }
        }
        return isDay
    }

    /**
     * Maps an hf condition code to a drawable id. Several codes share one icon; for example, 2
     * through 5 all give local_ic_weather_cloudy. Codes without a branch, such as 0, 9, 10, 27, 28
     * or 42, give local_ma_weather_order_icon.
     */
    @JvmStatic
    fun getHFWeatherIcon(hfWeatherType: Int): Int {
        return when (hfWeatherType) {
            1 -> R.mipmap.local_ic_weather_sun
            2, 3, 4, 5 -> R.mipmap.local_ic_weather_cloudy
            6 -> R.mipmap.local_ic_weather_light_small
            7 -> R.mipmap.local_ic_weather_light_middle
            8 -> R.mipmap.local_ic_weather_light_large
            11 -> R.mipmap.local_ic_weather_fog
            12 -> R.mipmap.local_ic_weather_sand
            13, 16 -> R.mipmap.local_ic_weather_thunder
            14, 17 -> R.mipmap.local_ic_weather_mexeng
            15 -> R.mipmap.local_ic_weather_haze
            18 -> R.mipmap.local_ic_weather_windy
            19, 20, 21, 23 -> R.mipmap.local_ic_weather_rain_shower
            22 -> R.mipmap.local_ic_weather_rain_middle
            24 -> R.mipmap.local_ic_weather_rain_heavy
            25, 26 -> R.mipmap.local_ic_weather_rain_hail
            29 -> R.mipmap.local_ic_weather_sand_storm
            30 -> R.mipmap.local_ic_weather_sun
            31 -> R.mipmap.local_ic_weather_light_large
            32 -> R.mipmap.local_ic_weather_dust
            33 -> R.mipmap.local_ic_weather_cloudy_night
            34 -> R.mipmap.local_ic_weather_snow
            35, 36, 37, 38 -> R.mipmap.local_ic_weather_light_small
            39 -> R.mipmap.local_ic_weather_sand
            40 -> R.mipmap.local_ic_weather_mexeng
            41 -> R.mipmap.local_ic_weather_haze
            43 -> R.mipmap.local_ic_weather_rain
            44 -> R.mipmap.local_ic_weather_mimo_cloudy
            else -> R.mipmap.local_ma_weather_order_icon
        }
    }

    // Maps a Moji condition id to its weather icon
    @JvmStatic
    fun getMojiWeatherIcon(mojiWeatherType: Int): Int {
        // The branches are not in numeric order, but when matches by value, so their order has no
        // effect. Unlisted ids, such as 11, 12, 21 to 28 and 37 to 43, fall to the default icon.
        // setDesktopWeather passes 0 when a forecast id is empty.
        return when (mojiWeatherType) {
            0 -> {
                R.mipmap.local_ic_weather_sun
            }
            1 -> {
                R.mipmap.local_ic_weather_light_small
            }
            44 -> {
                R.mipmap.local_ic_weather_wuhehui
            }
            2 -> {
                R.mipmap.local_ic_weather_light_large
            }
            3 -> {
                R.mipmap.local_ic_weather_sand
            }
            4 -> {
                R.mipmap.local_ic_weather_haze
            }
            5 -> {
                R.mipmap.local_ic_weather_snow_shower
            }
            6 -> {
                R.mipmap.local_ic_weather_sand_storm
            }
            7 -> {
                R.mipmap.local_ic_weather_rain_shower_small
            }
            8 -> {
                R.mipmap.ic_thundershower
            }
            9 -> {
                R.mipmap.local_ic_weather_xiaoyu_rizhao
            }
            10 -> {
                R.mipmap.local_ic_weather_rain_storm
            }
            13 -> {
                R.mipmap.local_ic_weather_rain
            }
            14 -> {
                R.mipmap.local_ic_weather_rain_shower
            }
            15 -> {
                R.mipmap.local_ic_weather_rain_heavy
            }
            16 -> {
                R.mipmap.local_ic_weather_rain_middle
            }
            17 -> {
                R.mipmap.local_ic_weather_snow_storm
            }
            18 -> {
                R.mipmap.ic_dust_dust
            }
            19 -> {
                R.mipmap.local_ic_weather_rain_hail
            }
            20 -> {
                R.mipmap.ic_sleet
            }
            29, 35 -> {
                R.mipmap.local_ic_weather_snow_heavy
            }
            45, 46-> {
                R.mipmap.local_ic_weather_fog
            }
            30 -> {
                R.mipmap.local_ic_weather_cloudy_night
            }
            31 -> {
                R.mipmap.local_ic_weather_light_middle
            }
            32 -> {
                R.mipmap.ic_dust_dust
            }
            33 -> {
                R.mipmap.local_ic_weather_thunder
            }
            34 -> {
                R.mipmap.local_ic_weather_rain
            }
            36 -> {
                R.mipmap.ic_sleet
            }
            else -> R.mipmap.local_ma_weather_order_icon
        }
    }

    @JvmField
    var conditionBean: ConditionBean? = null
    /**
     * The forecast list built alongside conditionBean. Each moji or hf call swaps in a new
     * ArrayList holding at most one entry before saving.
     */
    @JvmField
    var forecast: MutableList<ForecastBean>? = null

    /**
     * A null weather returns at once and leaves the stored snapshot unchanged. A null city becomes
     * an empty address. For a provider other than "moji" or "hf" no branch runs, and the saved
     * bean uses whatever conditionBean and forecast an earlier call left behind.
     */
    fun setDesktopWeather(weather: Weather? = null,city:String?="",isLocation:Boolean=false) {
        if (weather == null) return
        when(weather.weatherProvider){
            "moji"->{
                // The bean is created before the null check, so a missing condition still saves an
                // empty bean rather than the previous one.
                conditionBean = ConditionBean()
                val condition = weather.qhMojiData?.condition
                if (condition != null) {
                    conditionBean?.address = city ?: ""
                    // A null icon fails the !!, and a non-numeric icon string makes toInt throw
                    // NumberFormatException.
                    conditionBean?.weatherIcon = getMojiWeatherIcon(condition.icon!!.toInt())
                    conditionBean?.temp = "${condition.temp}°"
                    conditionBean?.weatherText = condition.condition
                    // updatetime is read three ways: as a month-day string, as a weekday, and
                    // parsed with the full pattern to extract HH:mm. The time text therefore reads
                    // date, weekday, clock time, then 更新, ending like " 14:05更新".
                    val date = DateUtil.getWeatherDate(condition.updatetime, "MM月dd日")
                    val weekday = DateUtils.getWeekDay(condition.updatetime)
                    val dateForm: Date? = DateUtils.strToDate(condition.updatetime, "yyyy-MM-dd HH:mm:ss")
                    val minute = DateUtils.dateToStr(dateForm, "HH:mm")
                    conditionBean?.time = "$date $weekday $minute"+"更新"
                    // The AQI comes from qhMojiData, not from condition. When it is absent,
                    // airQualityIndex keeps the value a new ConditionBean starts with. When it is
                    // present, its value must be non-null for the !!.
                    val aqi = weather?.qhMojiData?.aqi
                    if (aqi != null) {
                        conditionBean?.airQualityIndex = aqi.value!!.toInt()
                    }
                }
                // A new list replaces the old one even when no forecasts arrive, so an empty
                // forecast is saved rather than a stale one.
                forecast = arrayListOf()
                val dayForecasts = weather?.qhMojiData?.forecast
                if (!dayForecasts.isNullOrEmpty()) {
                    // subList(1, 2) keeps only the element at index 1, so one day is shown and
                    // index 0 is skipped. This needs at least two entries; on a one-element list,
                    // subList(1, 2) throws IndexOutOfBoundsException.
                    for (dailyForecasts in dayForecasts.subList(1, 2)) {
                        val forecastsBen = ForecastBean()
                        // Without a current condition there are no sun times, and isDay gives
                        // false, so the night icon is used.
                        if (WeatherTools.isDay(
                                condition?.sunRise,
                                condition?.sunSet,
                                dailyForecasts.updatetime,
                                "yyyy-MM-dd HH:mm:ss"
                            )
                        ) {
                            // TextUtils.isEmpty is true for null as well as for "", so a missing
                            // id becomes 0 and day is never null when the !! runs. A non-empty id
                            // must parse as an Int.
                            val day =
                                if (TextUtils.isEmpty(dailyForecasts.conditionIdDay)) 0 else dailyForecasts.conditionIdDay?.toInt()
                            forecastsBen.weatherIcon = WeatherTools.getMojiWeatherIcon(day!!)
                        } else { //获取夜晚
                            // The night id follows the same rule, with a missing id becoming 0.
                            val night =
                                if (TextUtils.isEmpty(dailyForecasts.conditionIdNight)) 0 else dailyForecasts.conditionIdNight?.toInt()
                            forecastsBen.weatherIcon = WeatherTools.getMojiWeatherIcon(night!!)
                        }
                        // An empty part counts as 0: 12 and 20 give "12～20°", an empty night "0～20°".
                        val minTemp = (if(TextUtils.isEmpty(dailyForecasts.tempNight)) "0～" else("${dailyForecasts.tempNight}～")) + if(TextUtils.isEmpty(dailyForecasts.tempDay)) "0" else("${dailyForecasts.tempDay}°")
                        forecastsBen.temp = minTemp
                        // The shown date comes from predictDate, while the day-or-night choice
                        // above was made from updatetime.
                        forecastsBen.time = DateUtil.getWeatherDate(dailyForecasts.predictDate, "MM月dd日")
                        forecast?.add(forecastsBen)
                    }
                }
            }
            "hf"->{
                // As in the moji branch, the bean is replaced first, so an empty currentconditions
                // list still saves a blank bean.
                conditionBean = ConditionBean()
                val weatherBeans =  weather?.qhData?.currentconditions
                if (!weatherBeans.isNullOrEmpty()) {
                    conditionBean?.address = city ?: ""
                    // Only the first current-conditions entry is used.
                    val weatherBean = (weatherBeans.get(0))
                    // The icon here is already an Int code and goes straight to getHFWeatherIcon.
                    // Both !! require the entry and its icon to be present.
                    conditionBean?.weatherIcon = WeatherTools.getHFWeatherIcon(weatherBean!!.weatherIcon!!)
                    var temp = weatherBean.temperature?.metric?.value
                    // When temp is null, the text stays empty rather than "null°".
                    val temps = temp?.toInt()?.let { "$it°" } ?: ""
                    conditionBean?.temp = temps
                    conditionBean?.weatherText = weatherBean.weatherText
                    val date = DateUtil.getWeatherDate(weatherBean.localObservationDateTime, "MM月dd日")
                    val weekday = DateUtils.getWeekDay(weatherBean.localObservationDateTime)
                    // The XXX part of the pattern parses the timestamp's zone offset, written like
                    // +02:00. dateToStr then formats the parsed Date as HH:mm.
                    val dateForm: Date? = DateUtils.strToDate(weatherBean.localObservationDateTime,"yyyy-MM-dd'T'HH:mm:ssXXX")
                    val minute = DateUtils.dateToStr(dateForm,"HH:mm")
                    conditionBean?.time = "$date $weekday $minute"+"更新"
                    // A missing airquality block leaves the index at 0.
                    conditionBean?.airQualityIndex = weather.qhData?.airquality?.index ?: 0
                }
                forecast = arrayListOf()
                var dayForecasts = weather?.qhData?.forecastsDaily?.dailyForecasts
                if (!dayForecasts.isNullOrEmpty()) {
                    // subList(0, 1) keeps only the first daily forecast, whereas the moji branch
                    // takes the second.
                    for (dailyForecasts in dayForecasts.subList(0, 1)) {
                        val forecastsBen  = ForecastBean()
                        // The forecast's own date is compared with that day's sun times, all
                        // parsed with the same offset pattern. If the date or either sun time is
                        // missing, isDay is false and the night icon is used.
                        val isDay= WeatherTools.isDay(dailyForecasts.sun?.rise,dailyForecasts.sun?.set,dailyForecasts.date,"yyyy-MM-dd'T'HH:mm:ssXXX")
                        val icon = if (isDay) dailyForecasts.day?.icon else dailyForecasts.night?.icon
                        // Whichever icon was chosen, day or night, must be non-null or the !!
                        // throws.
                        forecastsBen.weatherIcon = WeatherTools.getHFWeatherIcon(icon!!)
                        // The values are converted as from Fahrenheit with (F - 32) / 1.8, and
                        // toInt truncates toward zero. A minimum of 50 and a maximum of 77 give
                        // "10～25°", and 20 gives -6 rather than -7. Both values must be present
                        // for the !!.
                        val minTemp = (((dailyForecasts.temperature?.minimum?.value!! - 32) / 1.8).toInt()).toString()+"～"
                        val maxTemp = (((dailyForecasts.temperature?.maximum?.value!! - 32) / 1.8).toInt()).toString()+"°"
                        val temp = "$minTemp$maxTemp"
                        forecastsBen.temp = temp
                        forecastsBen.time = DateUtil.getWeatherDate(dailyForecasts!!.date, "MM月dd日")
                        forecast?.add(forecastsBen)
                    }
                }
            }
        }
        // isLocation is written onto the condition just before saving, so the flag is stored
        // inside the JSON with the rest of the snapshot.
        val weatherManagerBean = DesktopWeatherBean()
        conditionBean!!.isLocation = isLocation
        weatherManagerBean.condition = conditionBean
        weatherManagerBean.forecast = forecast
        // The whole bean is serialised with Gson and stored under "weather_manager", the key
        // getDesktopWeather reads. This replaces any earlier snapshot.
        MmkvTUtil.set("weather_manager",Gson().toJson(weatherManagerBean))
    }

    /**
     * Returns the last snapshot written by setDesktopWeather, or null when nothing is stored or
     * the stored string is empty. The TypeToken gives Gson the target type. Stored text that is
     * not valid JSON for that type makes fromJson throw JsonSyntaxException.
     */
    fun getDesktopWeather():DesktopWeatherBean?{
        val weatherStr = MmkvTUtil.getString("weather_manager")
        return if(TextUtils.isEmpty(weatherStr)){
            null
        }else Gson().fromJson(weatherStr, object : TypeToken<DesktopWeatherBean?>() {}.type)
    }
}
