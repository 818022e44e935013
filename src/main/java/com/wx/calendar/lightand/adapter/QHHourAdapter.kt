/*
 * Binds TimeParameterBean rows for the hour list, showing gan, hour and type, and highlights the
 * row whose hour matches the current time period. On every bind the current time is formatted as
 * HH:mm and passed to ShiChenUtils.getShiChenType. The entry one past that result in
 * ShiChenUtils.timeList is then compared with item.hour.
 */
package com.wx.calendar.lightand.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.TimeParameterBean
import com.wx.calendar.lightand.util.DateUtils
import com.wx.calendar.lightand.util.ShiChenUtils

import java.util.Date

/**
 * description 时辰吉凶列表
 */
class QHHourAdapter : BaseQuickAdapter<TimeParameterBean, BaseViewHolder>(R.layout.item_time_parameter) {
    override fun convert(holder: BaseViewHolder, item: TimeParameterBean) {
        holder.setText(R.id.tv_gan, item.gan)
        holder.setText(R.id.tv_time, item.hour)
        holder.setText(R.id.tv_result, item.type)
        // Read at bind time, so the highlight only moves when rows are rebound.
        val time = DateUtils.dateToStr(Date(), "HH:mm")
        //判断当前时间段，字体变绿
        if (ShiChenUtils.timeList[ShiChenUtils.getShiChenType(time) + 1] == item.hour) {
            holder.setTextColor(R.id.tv_gan, Color.parseColor("#72B696"))
            holder.setTextColor(R.id.tv_time, Color.parseColor("#72B696"))
            holder.setTextColor(R.id.tv_result, Color.parseColor("#72B696"))
        } else {
            // Restoring the default colour on all three views is needed because holders are
            // reused.
            holder.setTextColor(R.id.tv_gan, Color.parseColor("#333333"))
            holder.setTextColor(R.id.tv_time, Color.parseColor("#333333"))
            holder.setTextColor(R.id.tv_result, Color.parseColor("#333333"))
        }
    }
}
