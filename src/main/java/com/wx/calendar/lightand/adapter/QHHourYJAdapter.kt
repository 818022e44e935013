/*
 * Binds TimeParameterBean rows for the detailed hour view: a header of gan, hour and 时, a 吉 or 凶
 * icon, conflict and direction text, and two FlowLayouts with one inflated tag per yi and ji
 * string. It highlights the row whose hour equals the ShiChenUtils.timeList entry at the current
 * period index plus one. Highlighting switches the box background and the text colours.
 */
package com.wx.calendar.lightand.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.TimeParameterBean
import com.wx.calendar.lightand.util.DateUtils
import com.wx.calendar.lightand.util.ShiChenUtils
import com.wx.calendar.lightand.view.FlowLayout

import java.util.Date

/**
 * description 时辰宜忌详情
 */
class QHHourYJAdapter : BaseQuickAdapter<TimeParameterBean, BaseViewHolder>(R.layout.item_time_parameter_yj) {
    override fun convert(holder: BaseViewHolder, item: TimeParameterBean) {
        holder.setText(R.id.tv_time, item.gan + item.hour + "时")
        // Only 吉 and 凶 set an icon; any other type leaves whatever image the holder already shows.
        when (item.type) {
            "吉" -> {
                holder.setImageResource(R.id.iv_type, R.mipmap.qh_ji)
            }
            "凶" -> {
                holder.setImageResource(R.id.iv_type, R.mipmap.qh_xiong)
            }
        }
        holder.setText(R.id.tv_ch, item.time + " " + item.chongType)
        holder.setText(R.id.tv_xs, item.cs + " " + item.xs + " " + item.fs + " " + item.yg)

        // 复用的条目先清掉上次添加的宜忌标签
        holder.getView<FlowLayout>(R.id.fl_yi).removeAllViews()
        holder.getView<FlowLayout>(R.id.fl_ji).removeAllViews()
        // A null or empty yi list adds no tags, so the section stays empty after the clear above.
        item.yi?.let {
            if (it.isNotEmpty()) {
                for (i in it) {
                    // Inflated with a null parent and attachToRoot false, so the tag is attached
                    // only by the addView call below.
                    val inflate =
                        LayoutInflater.from(context).inflate(R.layout.flow_txt_ji, null, false)
                    val tvValue = inflate.findViewById<TextView>(R.id.tvValue)
                    tvValue.text = i
                    holder.getView<FlowLayout>(R.id.fl_yi).addView(inflate)
                }
            }
        }
        // ji tags use the same flow_txt_ji layout as the yi tags, only the target FlowLayout
        // differs.
        item.ji?.let {
            if (it.isNotEmpty()) {
                for (i in it) {
                    val inflate =
                        LayoutInflater.from(context).inflate(R.layout.flow_txt_ji, null, false)
                    val tvValue = inflate.findViewById<TextView>(R.id.tvValue)
                    tvValue.text = i
                    holder.getView<FlowLayout>(R.id.fl_ji).addView(inflate)
                }
            }
        }
        val time = DateUtils.dateToStr(Date(), "HH:mm")
        if (ShiChenUtils.timeList[ShiChenUtils.getShiChenType(time) + 1] == item.hour) {
            holder.setBackgroundResource(R.id.ll_box, R.drawable.qh_box)
            holder.setTextColor(R.id.tv_time, Color.parseColor("#72B696"))
            holder.setTextColor(R.id.tv_ch, Color.parseColor("#72B696"))
        } else {
            // Both branches set the box background and both colours, so recycled rows lose a stale
            // highlight.
            holder.setBackgroundResource(R.id.ll_box, R.drawable.qh_box_bg)
            holder.setTextColor(R.id.tv_time, Color.parseColor("#282828"))
            holder.setTextColor(R.id.tv_ch, Color.parseColor("#282828"))
        }
    }
}
