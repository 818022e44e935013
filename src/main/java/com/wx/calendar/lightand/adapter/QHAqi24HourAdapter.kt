/*
 * Renders one row per hourly QHAirquality1dayBean and treats adapter position 23 as the current
 * hour. That row is fully opaque, gets the highlight background and reads 现在, while the others are
 * half transparent and show the hour. The number, label, text colour and badge background all come
 * from WeatherTools, keyed by the same index.
 */
package com.wx.calendar.lightand.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.weather.QHAirquality1dayBean
import com.wx.calendar.lightand.util.DateUtils
import com.wx.calendar.lightand.util.WeatherTools

/**
 * description 24小时AQI小时
 */
class QHAqi24HourAdapter : BaseQuickAdapter<QHAirquality1dayBean, BaseViewHolder>(R.layout.item_aqi_24) {
    override fun convert(holder: BaseViewHolder, item: QHAirquality1dayBean) {
        holder.itemView.alpha = if (holder.adapterPosition == 23) 1f else 0.5f
        if (holder.adapterPosition == 23) {
            holder.setBackgroundResource(R.id.bg, R.mipmap.bg_qh_fore)
            holder.setText(R.id.tv_time, "现在")
        } else {
            // Cleared explicitly because recycled holders may still carry the highlight from
            // position 23.
            holder.setBackgroundResource(R.id.bg, 0)
            // item.date must match the yyyy-MM-dd'T'HH:mm:ssXXX pattern, and only the HH part is
            // shown before 时.
            holder.setText(
                R.id.tv_time,
                DateUtils.dateToStr(DateUtils.strToDate(item.date, "yyyy-MM-dd'T'HH:mm:ssXXX"), "HH") + "时"
            )
        }
        holder.setText(R.id.tv_num, item.index.toString())
        holder.setBackgroundResource(R.id.tv_result, WeatherTools.getAqiIndexBg(item.index))
        holder.setText(R.id.tv_result, WeatherTools.getAirQualityText(item.index, 1))
        holder.setTextColor(R.id.tv_result, WeatherTools.getAqiIndexColor(item.index))
    }
}
