/*
 * Renders one row per daily QHAqiForecastBean and labels rows by adapter position. Position 0
 * reads 昨天, position 1 reads 今天 and is the only opaque, highlighted row, and later rows show the
 * weekday of item.date. Every row also shows the date as MM/dd and the AQI value, whose label,
 * colour and badge background come from WeatherTools.
 */
package com.wx.calendar.lightand.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.weather.QHAqiForecastBean
import com.wx.calendar.lightand.util.DateUtil
import com.wx.calendar.lightand.util.DateUtils
import com.wx.calendar.lightand.util.WeatherTools

/**
 * description  5日AQI
 */
class QHAqi5DayAdapter : BaseQuickAdapter<QHAqiForecastBean, BaseViewHolder>(R.layout.item_aqi_5) {
    override fun convert(holder: BaseViewHolder, item: QHAqiForecastBean) {
        holder.itemView.alpha = if (holder.adapterPosition == 1) 1f else 0.5f
        // Each branch sets the bg background, so a recycled holder never keeps the highlight from
        // position 1.
        when (holder.adapterPosition) {
            0 -> {
                holder.setBackgroundResource(R.id.bg, 0)
                holder.setText(R.id.tv_date, "昨天")
            }
            1 -> {
                holder.setBackgroundResource(R.id.bg, R.mipmap.bg_qh_fore)
                holder.setText(R.id.tv_date, "今天")
            }
            else -> {
                holder.setBackgroundResource(R.id.bg, 0)
                holder.setText(R.id.tv_date, DateUtils.getWeekDay(item.date))
            }
        }
        // item.date is parsed as yyyy-MM-dd here; the same string is also handed to
        // DateUtils.getWeekDay for rows past position 1.
        holder.setText(
            R.id.tv_day_str,
            DateUtil.toLocaleString(DateUtil.strToDate(item.date, "yyyy-MM-dd"), "MM/dd")
        )
        holder.setText(R.id.tv_day_num, item.value.toString())
        holder.setBackgroundResource(R.id.tv_result, WeatherTools.getAqiIndexBg(item.value))
        holder.setText(R.id.tv_result, WeatherTools.getAirQualityText(item.value, 1))
        holder.setTextColor(R.id.tv_result, WeatherTools.getAqiIndexColor(item.value))
    }
}
