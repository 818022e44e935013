/*
 * Binds one Weather15DayBean per day row: date as MM/dd, weather text, a low~high temperature
 * range, an optional air-level badge, and a weekday label and icon. The item's type decides the
 * labelling and the icon set. Type 1 calls position 0 今天 and uses the HF icons. Type 2 calls
 * position 0 昨天 at half alpha and position 1 今天, and uses the Moji icons.
 */
package com.wx.calendar.lightand.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.Weather15DayBean
import com.wx.calendar.lightand.util.DateUtil
import com.wx.calendar.lightand.util.WeatherTools

import kotlin.math.max
import kotlin.math.min

/**
 * description 15天天气预报
 */
class QHWeather15DayAdapter : BaseQuickAdapter<Weather15DayBean, BaseViewHolder>(R.layout.weather_15_day_item) {
    override fun convert(holder: BaseViewHolder, item: Weather15DayBean) {
        // 日期
        holder.setText(R.id.weather_15_day_date, DateUtil.getWeatherDate(item.time, "MM/dd"))
        // 天气文字
        holder.setText(R.id.weather_15_day_type, item.weatherText1)
        // 气温
        holder.setText(
            R.id.weather_15_day_temp,
            min(item.tempNight, item.tempDay).toString() + "~" + max(item.tempNight, item.tempDay).toString() + "°"
        )
        when {
            // A null airLevel hides the whole AQI block; otherwise the block is shown and its text
            // colour comes from WeatherTools.
            item.airLevel == null -> {
                holder.getView<LinearLayout>(R.id.ll_aqi).visibility = View.GONE
            }
            else -> {
                holder.getView<LinearLayout>(R.id.ll_aqi).visibility = View.VISIBLE
                holder.setText(R.id.weather_air_level, item.airLevel)
                holder.getView<TextView>(R.id.weather_air_level)
                    .setTextColor(WeatherTools.getAqiIndexColor(item.airLevel!!))
            }
        }
        // Other type values set neither the weekday text nor the icon, and type 1 never touches
        // alpha.
        when (item.type) {
            1 -> {
                when (holder.adapterPosition) {
                    0 -> holder.setText(R.id.weather_15_day_week, "今天")
                    else -> holder.setText(R.id.weather_15_day_week, item.weekDay)
                }
                holder.setImageResource(R.id.weather_15_day_img, WeatherTools.getHFWeatherIcon(item.iconDay))
            }
            2 -> {
                when (holder.adapterPosition) {
                    0 -> {
                        // Alpha is set in every type-2 branch, so a recycled row does not stay
                        // dimmed.
                        holder.itemView.alpha = 0.5f
                        holder.setText(R.id.weather_15_day_week, "昨天")
                    }
                    1 -> {
                        holder.itemView.alpha = 1f
                        holder.setText(R.id.weather_15_day_week, "今天")
                    }
                    else -> {
                        holder.itemView.alpha = 1f
                        holder.setText(R.id.weather_15_day_week, item.weekDay)
                    }
                }
                holder.setImageResource(R.id.weather_15_day_img, WeatherTools.getMojiWeatherIcon(item.iconDay))
            }
        }
    }
}
