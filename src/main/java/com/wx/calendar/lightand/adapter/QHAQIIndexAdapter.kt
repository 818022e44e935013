/*
 * Binds each AQIBean to an index row: name and content fill the two text views, and the bean's id
 * is passed straight in as the icon's image resource.
 */
package com.wx.calendar.lightand.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.AQIBean

/**
 * description AQI指数
 */
class QHAQIIndexAdapter : BaseQuickAdapter<AQIBean, BaseViewHolder>(R.layout.item_aqi_index) {
    override fun convert(holder: BaseViewHolder, item: AQIBean) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_content, item.content)
        holder.setImageResource(R.id.iv_icon, item.id)
    }
}
