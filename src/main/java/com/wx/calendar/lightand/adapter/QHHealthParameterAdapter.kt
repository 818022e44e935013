/*
 * Binds each HealthBean to a health-index row, showing its title and category and using its
 * resource field as the icon's background drawable resource.
 */
package com.wx.calendar.lightand.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.HealthBean

/**
 * description 健康指数
 */
class QHHealthParameterAdapter : BaseQuickAdapter<HealthBean, BaseViewHolder>(R.layout.item_health_parameter) {
    override fun convert(holder: BaseViewHolder, item: HealthBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_status, item.category)
        holder.setBackgroundResource(R.id.iv_health_icon, item.resource)
    }
}
