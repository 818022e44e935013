/*
 * Binds each hourly forecast entry to a row of the 24-hour strip. The weather text, temperature
 * with a degree sign, wind direction and wind level are always set. The icon, hour label and
 * background depend on the entry's type: type 1 maps the icon through getHFWeatherIcon and type 2
 * through getMojiWeatherIcon. Any other type leaves those views as the recycled row had them. Only
 * rows at adapter position 0, or positions 0 and 1 for type 2, are compared with the device's
 * current hour.
 */
package com.wx.calendar.lightand.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.Weather24HBean
import com.wx.calendar.lightand.util.DateUtil
import com.wx.calendar.lightand.util.WeatherTools
import java.util.Date

class QHWeather24HourAdapter : BaseQuickAdapter<Weather24HBean, BaseViewHolder>(R.layout.weather24hour_item) {
    override fun convert(helper: BaseViewHolder, item: Weather24HBean) {
        helper.setText(R.id.tv_01, item.weather)
        helper.setText(R.id.tv_02, item.tem.toInt().toString() + "°")
        helper.setText(R.id.tv_03, item.windDirection + "风")
        helper.setText(R.id.tv_04, item.windLevel + "级")
        when (item.type) {
            1 -> {
                helper.setImageResource(R.id.img_01, WeatherTools.getHFWeatherIcon(item.weatherIcon))
                // Only the first row can be labelled as now in this branch. The hour is compared
                // as text, so item.time must use the same two-digit form as the "HH" pattern, for
                // example "09" rather than "9".
                if (helper.adapterPosition == 0) {
                    if (DateUtil.dateToStr(Date(), "HH") == item.time) {
                        helper.setText(R.id.tv_05, "现在")
                        helper.setBackgroundColor(R.id.ll_item,Color.parseColor("#f4f4f4"))
                    } else {
                        helper.setText(R.id.tv_05, item.time + "时")
                        helper.setBackgroundColor(R.id.ll_item,Color.parseColor("#ffffff"))
                    }
                }else{
                    helper.setText(R.id.tv_05, item.time + "时")
                    helper.setBackgroundColor(R.id.ll_item,Color.parseColor("#ffffff"))
                }
            }
            2 -> {
                helper.setImageResource(R.id.img_01, WeatherTools.getMojiWeatherIcon(item.weatherIcon))
                // The first row one hour behind now is dimmed to half opacity; at 00 now, a 23
                // item is that hour.
                if(helper.adapterPosition == 0 && (DateUtil.dateToStr(Date(), "HH").toInt() == (item.time!!.toInt() + 1) % 24)){
                    helper.setText(R.id.tv_05, item.time + "时")
                    helper.setBackgroundColor(R.id.ll_item,Color.parseColor("#ffffff"))
                    helper.itemView.alpha = 0.5f
                }else{
                    // Hours are compared as integers here, so "9" and "09" both match hour 9.
                    // Position 1 is checked as well, which covers the case where position 0 holds
                    // the dimmed previous hour.
                    if ((helper.adapterPosition == 1 || helper.adapterPosition == 0) && (DateUtil.dateToStr(Date(), "HH").toInt() == (item.time!!.toInt()))) {
                        // Alpha is set in every type-2 branch because rows are recycled, and a
                        // reused row may have been dimmed earlier.
                        helper.itemView.alpha = 1f
                        helper.setText(R.id.tv_05, "现在")
                        helper.setBackgroundColor(R.id.ll_item,Color.parseColor("#f4f4f4"))
                    } else {
                        helper.itemView.alpha = 1f
                        helper.setText(R.id.tv_05, item.time + "时")
                        helper.setBackgroundColor(R.id.ll_item,Color.parseColor("#ffffff"))
                    }
                }
            }
        }
    }
}
